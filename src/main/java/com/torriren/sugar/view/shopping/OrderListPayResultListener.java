/*
 * Forwards the Alipay outcome for an order-list payment to the host listener, marking the server's
 * PayResultBean as succeeded or failed before passing it on.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;

/**
 * Name：支付结果监听
 */
class OrderListPayResultListener implements PayHelper.PayCallback {

    final OrderListPayCallback parent;
    final PayResultBean payResult;

    OrderListPayResultListener(OrderListPayCallback parent, PayResultBean payResult) {
        this.parent = parent;
        this.payResult = payResult;
    }

    @Override
    public void onPaySuccess() {
        if (parent.parent.listener != null) {
            payResult.setSuc(true);
            parent.parent.listener.onPaymentResult(payResult);
        }
    }

    @Override
    public void onPayFailed(String msg) {
        // The failure message is dropped; the host sees only the flag.
        if (parent.parent.listener != null) {
            payResult.setSuc(false);
            parent.parent.listener.onPaymentResult(payResult);
        }
    }
}
