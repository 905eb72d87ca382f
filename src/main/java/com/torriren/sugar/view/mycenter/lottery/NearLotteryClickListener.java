/*
 * Click listener for OrderListActivity's right title text; each click opens
 * NearLotteryListActivity through startActivityThrottled.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.content.Intent;
import android.view.View;

class NearLotteryClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    NearLotteryClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityThrottled(new Intent(activity.activity, NearLotteryListActivity.class));
    }
}
