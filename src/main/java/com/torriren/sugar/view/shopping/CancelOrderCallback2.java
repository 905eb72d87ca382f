/*
 * Handles the server's reply to cancelling an order from the detail screen. On header code 1 it
 * shows a toast, broadcasts "refresh_orders" so list screens can reload, and reloads this order's
 * detail. Any other code only hides the loading indicator.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CancelOrderCallback2 implements ResponseCallback<NoDataBean> {

    final ShoppingOrderDetailActivity activity;

    CancelOrderCallback2(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            activity.showToast(activity.getString(R.string.shoppinggroupcancelorder));
            activity.sendBroadcast(new Intent("refresh_orders"));
            // The detail reload is skipped when the activity has no order number.
            if (!TextUtils.isEmpty(activity.orderNum)) {
                activity.loadOrderDetail();
            }
        }
    }
}
