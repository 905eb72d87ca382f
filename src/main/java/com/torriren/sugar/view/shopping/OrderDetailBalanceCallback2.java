/*
 * Loads the user's balance for ShoppingOrderDetailActivity and opens its payment popup with it,
 * wrapping the request in the activity's loading indicator.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Name：订单详情余额回调
 */
class OrderDetailBalanceCallback2 implements ResponseCallback<MyCenterInfoBean> {

    final ShoppingOrderDetailActivity activity;

    OrderDetailBalanceCallback2(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<MyCenterInfoBean> response) {
        activity.hideLoading();
        // Any status other than 1 hides the loader and shows no popup.
        if (response.status.code != 1) return;

        if (response.data != null) {
            float balance = response.data.getBalance();
            activity.showPopupWindow(balance);
        } else {
            // A missing body is treated as a zero balance rather than skipping the popup.
            activity.showPopupWindow(0f);
        }
    }
}
