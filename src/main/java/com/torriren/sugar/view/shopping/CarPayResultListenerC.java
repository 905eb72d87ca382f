/*
 * Handles a payment-result reply for the cart. Loading shows at request start and hides on every
 * reply. Only status 1 forwards the PayResultBean to the activity's onAlipayResult; other statuses
 * end there.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CarPayResultListenerC implements ResponseCallback<PayResultBean> {
    final ShoppingCarActivity activity;

    CarPayResultListenerC(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<PayResultBean> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            activity.onAlipayResult(response.data);
        }
    }
}
