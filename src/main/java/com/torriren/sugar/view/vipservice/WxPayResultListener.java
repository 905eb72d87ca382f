package com.torriren.sugar.view.vipservice;

import com.torriren.sugar.helper.PayHelper;

class WxPayResultListener implements PayHelper.PayCallback {
    final PayCallback payCallback;

    WxPayResultListener(PayCallback payCallback1) {
        payCallback = payCallback1;
    }

    /**
     * Receives WeChat results from PayHelper. Neither outcome changes any screen here.
     */
    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFailed(String s) {

    }
}
