/*
 * Turns the Alipay outcome of a VIP purchase into the next screen. PayCallback creates it with
 * itself when an Alipay order reply arrives. Both outcomes open RechargePayResultActivity with a
 * PayResultBean under the "data" extra, then close every screen registered in VipActivityManager.
 */
package com.torriren.sugar.view.vipservice;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.view.mycenter.RechargePayResultActivity;

class AlipayResultListener implements PayHelper.PayCallback {
    final PayCallback payCallback;

    AlipayResultListener(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * On success the bean is also marked successful, a toast is shown and refresh_mycenter is
     * broadcast.
     */
    @Override
    public void onPaySuccess() {
        payCallback.activity.showToast("购买成功");
        Intent intent = new Intent(payCallback.activity.activity, RechargePayResultActivity.class);
        PayResultBean payResultBean = new PayResultBean();
        payResultBean.setPayType(4);
        payResultBean.setSuc(true);
        intent.putExtra("data", payResultBean);
        payCallback.activity.startActivityThrottled(intent);
        VipActivityManager.getInstance().finishAll();
        payCallback.activity.sendBroadcast(new Intent("refresh_mycenter"));
    }

    /**
     * On failure setSuc is not called and no refresh broadcast is sent.
     */
    @Override
    public void onPayFailed(String message) {
        Intent intent = new Intent(payCallback.activity.activity, RechargePayResultActivity.class);
        PayResultBean payResultBean = new PayResultBean();
        payResultBean.setPayType(4);
        intent.putExtra("data", payResultBean);
        payCallback.activity.startActivityThrottled(intent);
        VipActivityManager.getInstance().finishAll();
    }
}
