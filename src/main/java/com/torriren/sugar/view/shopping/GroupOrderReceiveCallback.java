/*
 * Handles the confirm-receipt response for a group order: on success it shows a toast, reloads the
 * detail so the new status and buttons appear, and broadcasts so the order list refreshes.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class GroupOrderReceiveCallback implements ResponseCallback<NoDataBean> {
    final ShoppingGroupOrderDetailActivity activity;

    GroupOrderReceiveCallback(ShoppingGroupOrderDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> wrapper) {
        activity.hideLoading();
        // Any non-1 code only hides the loading indicator.
        if (wrapper.header.code == 1) {
            activity.showToast("收货成功");
            activity.loadDetail(0);
            activity.sendBroadcast(new Intent("refresh_group_order_list"));
        }
    }
}
