/*
 * Shows loading while the notice request runs and, on a success code, shows the order notice tip
 * as a toast; the String payload is not read.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

// Callback for group order notification requests
class GroupOrderNoticeCallback implements ResponseCallback<String> {
    final ShoppingGroupListActivity activity;

    GroupOrderNoticeCallback(ShoppingGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<String> response) {
        // Loading is hidden whatever the status, and a failure shows nothing further.
        activity.hideLoading();
        if (response.status.code == 1) {
            activity.showToast(activity.activity.getString(R.string.shopping_order_notice_tip));
        }
    }
}
