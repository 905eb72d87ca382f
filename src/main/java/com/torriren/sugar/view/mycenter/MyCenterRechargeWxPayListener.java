/*
 * Outcome of a WeChat recharge payment: success closes the recharge screen with its animation,
 * while failure does nothing, so the user stays on that screen.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PayHelper;

class MyCenterRechargeWxPayListener implements PayHelper.PayCallback {

    final MyCenterRechargeWxPayCallback callback;

    MyCenterRechargeWxPayListener(MyCenterRechargeWxPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPaySuccess() {
        callback.activity.finishWithAnimation();
    }

    @Override
    public void onPayFailed(String memo) {

    }
}
