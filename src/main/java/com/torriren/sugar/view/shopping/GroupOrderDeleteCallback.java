/*
 * Handles the response to deleting a group order: it shows loading while the request runs and, on
 * success, shows a toast, broadcasts a list refresh and closes the detail screen.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class GroupOrderDeleteCallback implements ResponseCallback<NoDataBean> {
    final ShoppingGroupOrderDetailActivity activity;

    GroupOrderDeleteCallback(ShoppingGroupOrderDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> wrapper) {
        activity.hideLoading();
        if (wrapper.header.code == 1) {
            activity.showToast(activity.activity.getString(R.string.shoppinggroupdeleteorder));
            // The "refresh_group_order_list" broadcast lets list screens drop the deleted order; a
            // non-1 code leaves this screen open with no message.
            activity.sendBroadcast(new Intent("refresh_group_order_list"));
            activity.hideLoading();
            activity.finishWithAnimation();
        }
    }
}
