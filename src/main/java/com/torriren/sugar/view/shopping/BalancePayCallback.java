/*
 * Handles the server reply to a balance payment for an order in ShoppingOrderListView, passing
 * request progress and the outcome to the view's OrderListListener.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Name：余额支付
 */
class BalancePayCallback implements ResponseCallback<PayResultBean> {

    final ShoppingOrderListView parent;

    BalancePayCallback(ShoppingOrderListView parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        if (parent.listener != null) {
            parent.listener.onRequestFailed();
        }
    }

    @Override
    public void onResponse(ResponseWrapper<PayResultBean> response) {
        if (parent.listener != null) {
            parent.listener.onRequestFinished();
        }

        // Only status code 1 reaches the listener; any other code ends after onRequestFinished
        // with no payment result. A null data body is replaced by an empty PayResultBean, so the
        // listener still gets a non-null result marked successful.
        if (response.status.code == 1) {
            PayResultBean payResult = response.data;
            if (parent.listener != null) {
                if (payResult == null) {
                    payResult = new PayResultBean();
                }
                payResult.setSuc(true);
                parent.listener.onPaymentResult(payResult);
            }
        }
    }
}
