/*
 * Answers the recharge dialog shown when the balance check fails on the order-detail screen:
 * confirming opens the recharge screen and closes the pay-type popup, cancelling keeps the popup
 * open.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;

/**
 * Name：余额不足充值回调
 */
class RechargeDialogCallback implements DialogHelper.DialogCallback {

    final PayTypeClickListener2 parent;

    RechargeDialogCallback(PayTypeClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.activity.startActivityThrottled(
                new Intent(parent.activity, MyCenterRechargeActivity.class)
        );
        parent.activity.priceHelper.dismissPopup();
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
