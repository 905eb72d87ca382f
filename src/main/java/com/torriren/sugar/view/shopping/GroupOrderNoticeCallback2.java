/*
 * Handles the response to a group-order notice request: it shows the activity's loading indicator
 * while the request runs and hides it when the response arrives.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class GroupOrderNoticeCallback2 implements ResponseCallback<String> {
    final ShoppingGroupOrderDetailActivity activity;

    GroupOrderNoticeCallback2(ShoppingGroupOrderDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> wrapper) {
        activity.hideLoading();
        // Only code 1 shows the tip toast; any other code ends silently.
        if (wrapper.header.code == 1) {
            activity.showToast(activity.activity.getString(R.string.shopping_order_notice_tip));
        }
    }
}
