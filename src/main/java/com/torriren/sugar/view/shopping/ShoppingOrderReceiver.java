/*
 * Broadcast receiver for the order screen. "refresh_group_order_list" always resets to page 1 and
 * reloads. "receiver_refreshlist" does the same only when loading is false, setting loading to
 * true first so that overlapping broadcasts start only one reload.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 广播接收器 */
class ShoppingOrderReceiver extends BroadcastReceiver {

    private final ShoppingOrderActivity activity;

    ShoppingOrderReceiver(ShoppingOrderActivity shoppingOrderActivity) {
        activity = shoppingOrderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("refresh_orders".equals(intent.getAction())) {
            // 普通订单刷新
        } else if ("refresh_group_order_list".equals(intent
                .getAction())) {
            // 拼团订单列表刷新
            activity.currentPage = 1;
            activity.loadOrderPage(0);
        } else if ("receiver_refreshlist".equals(intent.getAction())) {
            if (!activity.loading) {
                activity.loading = true;
                activity.currentPage = 1;
                activity.loadOrderPage(0);
            }
        }
    }
}
