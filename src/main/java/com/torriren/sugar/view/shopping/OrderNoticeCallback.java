/*
 * Shows a confirmation toast once the order-notice request returns status 1. The loading indicator
 * wraps the request either way, and other status codes end without a message.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class OrderNoticeCallback implements ResponseCallback<String> {

    private final ShoppingOrderActivity activity;

    OrderNoticeCallback(ShoppingOrderActivity shoppingOrderActivity) {
        activity = shoppingOrderActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<String> resp) {
        activity.hideLoading();
        if (resp.status.code == 1) {
            activity.showToast(activity.activity
                    .getString(R.string.shopping_order_notice_tip));
        }
    }
}
