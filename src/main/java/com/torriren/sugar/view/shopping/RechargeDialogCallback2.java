/*
 * Dialog callback for the cart screen. Cancel, not confirm, opens the recharge screen through the
 * activity's throttled start, and confirm does nothing.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;

final class RechargeDialogCallback2 implements DialogHelper.DialogCallback {
    private final ShoppingCarActivity activity;

    RechargeDialogCallback2(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        activity.startActivityThrottled(new Intent(activity.activity, MyCenterRechargeActivity.class));
    }
}
