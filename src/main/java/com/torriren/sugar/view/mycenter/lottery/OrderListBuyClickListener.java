/*
 * Title left icon listener for OrderListActivity; each click runs requestPermissions, which closes
 * the list and opens BuyLotteryActivity.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.view.View;

class OrderListBuyClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListBuyClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPermissions();
    }
}
