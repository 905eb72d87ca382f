/*
 * Receives the WeChat payment result from PayHelper. Success does nothing here. On failure it
 * opens ShoppingPayStatusActivity with a failed PayResultBean for the order that WxPayCallback2
 * stored, then closes the detail screen.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;

class PayResultListener implements PayHelper.PayCallback {

    final WxPayCallback2 callback;

    PayResultListener(WxPayCallback2 wxPayCallback) {
        this.callback = wxPayCallback;
    }

    @Override
    public void onPaySuccess() {
    }

    @Override
    public void onPayFailed(String errMsg) {
        PayResultBean bean = new PayResultBean();
        Intent intent = new Intent(callback.activity.activity, ShoppingPayStatusActivity.class);
        // 3是微信支付
        bean.setPayType(3);
        bean.setSuc(false);
        // wxPayInfo is set by WxPayCallback2 before payWithWechat is called, so it already holds
        // this payment's order.
        bean.setOrderNum(callback.activity.wxPayInfo.getOrderNum());
        intent.putExtra("data", bean);
        callback.activity.startActivityThrottled(intent);
        callback.activity.finishWithAnimation();
    }
}
