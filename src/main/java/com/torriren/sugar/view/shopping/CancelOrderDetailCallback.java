/*
 * Handles a cancel request sent from the order detail screen. On a success code it shows a toast
 * and broadcasts "refresh_group_order_list", which GroupOrderListReceiver handles by reloading the
 * list from page 1. It then closes the screen with an animation.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CancelOrderDetailCallback implements ResponseCallback<NoDataBean> {
    final ShoppingGroupOrderDetailActivity groupOrderDetailActivity;

    CancelOrderDetailCallback(ShoppingGroupOrderDetailActivity activity) {
        this.groupOrderDetailActivity = activity;
    }

    @Override
    public void onStart() {
        groupOrderDetailActivity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> response) {
        if (response.status.code == 1) {
            groupOrderDetailActivity.showToast(groupOrderDetailActivity.getString(R.string.shoppinggroupcancelorder));
            groupOrderDetailActivity.sendBroadcast(new Intent("refresh_group_order_list"));
            // Both branches hide loading. On success this happens before the screen is finished.
            groupOrderDetailActivity.hideLoading();
            groupOrderDetailActivity.finishWithAnimation();
        } else {
            groupOrderDetailActivity.hideLoading();
        }
    }
}
