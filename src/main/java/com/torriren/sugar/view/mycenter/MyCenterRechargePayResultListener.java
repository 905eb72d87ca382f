/*
 * Receives the Alipay outcome of a recharge started in MyCenterRechargePayCallback, and in both
 * cases opens RechargePayResultActivity with a pay-type-1 bean in the "data" extra. Success first
 * broadcasts "refresh_balance" and "refresh_mycenter", marks the bean as successful, then closes
 * the recharge screen after starting the result screen. Failure ignores memo and leaves the
 * recharge screen open under the result screen.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;

class MyCenterRechargePayResultListener implements PayHelper.PayCallback {

    final MyCenterRechargePayCallback callback;

    MyCenterRechargePayResultListener(MyCenterRechargePayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPaySuccess() {
        callback.activity.sendBroadcast(new Intent("refresh_balance"));
        callback.activity.sendBroadcast(new Intent("refresh_mycenter"));

        Intent intent = new Intent(callback.activity.activity, RechargePayResultActivity.class);
        PayResultBean resultBean = new PayResultBean();
        resultBean.setPayType(1);
        resultBean.setSuc(true);
        intent.putExtra("data", resultBean);
        callback.activity.startActivity(intent);
        callback.activity.finishWithAnimation();
    }

    @Override
    public void onPayFailed(String memo) {
        Intent intent = new Intent(callback.activity.activity, RechargePayResultActivity.class);
        PayResultBean resultBean = new PayResultBean();
        resultBean.setPayType(1);
        intent.putExtra("data", resultBean);
        callback.activity.startActivity(intent);
    }
}
