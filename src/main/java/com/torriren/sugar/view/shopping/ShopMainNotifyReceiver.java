/*
 * Broadcast receiver for the shopping main screen. "refresh_shop_main" rebuilds the title bar.
 * "refresh_shop_notify" looks up the stored tags for the current cid, type 1 for orders and type 4
 * for after-sale, and passes both flags to shopListPage's badges. Other actions are ignored.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.bean.NotificationTagBean;

/** 广播接收器 */
class ShopMainNotifyReceiver extends BroadcastReceiver {
    private final ShoppingMainActivity activity;

    ShopMainNotifyReceiver(ShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("refresh_shop_main".equals(intent.getAction())) {
            activity.initTitleBar();
        } else if ("refresh_shop_notify".equals(intent.getAction())) {
            // 检查订单/售后消息
            NotificationTagBean orderNotice = activity.notificationStore.find(activity.getDbHelper().getCid(), 1);
            NotificationTagBean afterSaleNotice = activity.notificationStore.find(activity.getDbHelper().getCid(), 4);
            // A missing tag counts as no notice. For example, a null order tag with an after-sale
            // count of 2 sets only hasAfterSaleNotice.
            if (orderNotice != null && orderNotice.getTagnum() > 0) {
                activity.hasOrderNotice = true;
            } else {
                activity.hasOrderNotice = false;
            }
            if (afterSaleNotice != null && afterSaleNotice.getTagnum() > 0) {
                activity.hasAfterSaleNotice = true;
            } else {
                activity.hasAfterSaleNotice = false;
            }
            activity.shopListPage.setBadgeVisible(activity.hasOrderNotice, activity.hasAfterSaleNotice);
        }
    }
}
