/*
 * Reloads the order detail screen on the "refresh_grouporderdetail" broadcast by calling
 * loadDetail(0), but only when the activity holds an order number. A null or empty orderNum is
 * logged as an error instead, and any other action is ignored.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torriren.sugar.framework.util.Logger;

class OrderDetailRefreshReceiver extends BroadcastReceiver {
    final ShoppingGroupOrderDetailActivity groupOrderDetailActivity;

    OrderDetailRefreshReceiver(ShoppingGroupOrderDetailActivity activity) {
        this.groupOrderDetailActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("refresh_grouporderdetail".equals(intent.getAction())) {
            if (!TextUtils.isEmpty(groupOrderDetailActivity.orderNum)) {
                groupOrderDetailActivity.loadDetail(0);
            } else {
                Logger.error("mGroupOrderNum为空", "mGroupOrderNum为空");
            }
        }
    }
}
