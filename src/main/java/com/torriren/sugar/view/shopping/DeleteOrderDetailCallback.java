/*
 * Handles the reply to deleting the order shown on the detail screen. On header code 1 it shows a
 * toast, broadcasts "refresh_orders" for the list screens, and closes the detail screen with its
 * animation. Any other code only hides the loading indicator.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class DeleteOrderDetailCallback implements ResponseCallback<NoDataBean> {

    final ShoppingOrderDetailActivity activity;

    DeleteOrderDetailCallback(ShoppingOrderDetailActivity activity) {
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
            activity.showToast(activity.activity.getString(R.string.shoppinggroupdeleteorder));
            activity.sendBroadcast(new Intent("refresh_orders"));
            activity.finishWithAnimation();
        }
    }
}
