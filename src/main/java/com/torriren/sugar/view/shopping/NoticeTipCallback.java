/*
 * Handles a string-typed reply for the order detail screen. It hides the loading indicator and, on
 * header code 1, shows the shopping_order_notice_tip text as a short toast through the shared
 * ToastUtil instance. The response body is never read.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class NoticeTipCallback implements ResponseCallback<String> {

    final ShoppingOrderDetailActivity activity;

    NoticeTipCallback(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            ToastUtil.getInstance().showShort(activity.activity.getString(R.string.shopping_order_notice_tip));
        }
    }
}
