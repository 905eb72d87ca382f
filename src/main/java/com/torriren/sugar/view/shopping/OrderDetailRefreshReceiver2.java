/*
 * Reloads the order detail when a "refresh_orderdetail" broadcast arrives, such as the one
 * OrderReviewCallback sends. Other actions are ignored, and nothing happens while the activity has
 * no order number.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class OrderDetailRefreshReceiver2 extends BroadcastReceiver {

    final ShoppingOrderDetailActivity activity;

    OrderDetailRefreshReceiver2(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("refresh_orderdetail".equals(action) && !TextUtils.isEmpty(activity.orderNum)) {
            activity.loadOrderDetail();
        }
    }
}
