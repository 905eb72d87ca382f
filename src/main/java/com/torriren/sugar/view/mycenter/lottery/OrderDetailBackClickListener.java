package com.torriren.sugar.view.mycenter.lottery;

import android.view.View;

/**
 * Title bar back icon; takes the same path as the back key.
 */
class OrderDetailBackClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailBackClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backToOrderList();
    }
}
