/*
 * Reports a failed WeChat payment to the order list's host as an unsuccessful PayResultBean
 * carrying the order number from the stored prepay data.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;

/**
 * Name：微信支付结果监听
 */
class WxPayResultListener implements PayHelper.PayCallback {

    final WxPayCallback3 parent;
    final PayResultBean payResult;

    WxPayResultListener(WxPayCallback3 parent, PayResultBean payResult) {
        this.parent = parent;
        this.payResult = payResult;
    }

    @Override
    public void onPaySuccess() {
    }

    @Override
    public void onPayFailed(String msg) {
        if (parent.parent.listener != null) {
            payResult.setSuc(false);
            // The order number comes from the view's wxPayInfo as it stands when the failure
            // arrives.
            payResult.setOrderNum(parent.parent.wxPayInfo.getOrderNum());
            parent.parent.listener.onPaymentResult(payResult);
        }
    }
}
