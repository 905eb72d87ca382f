/*
 * Receives the WeChat payment outcome for a purchase started by PayCallback, and keeps a reference
 * to that PayCallback.
 */
package com.torriren.sugar.view.vipservice;

import com.torriren.sugar.helper.PayHelper;

class WxPayResultListener implements PayHelper.PayCallback {
    final PayCallback payCallback;

    WxPayResultListener(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFailed(String s) {

    }
}
