/*
 * Listener for the dialog that VipServiceToPayActivity shows when the balance is below the total.
 * Its cancel action opens MyCenterRechargeActivity, and coming back to the pay page reloads the
 * balance in onResume.
 */
package com.torriren.sugar.view.vipservice;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;

class RechargeDialogListener implements DialogHelper.DialogCallback {
    final VipServiceToPayActivity activity;

    RechargeDialogListener(VipServiceToPayActivity vipServiceToPayActivity) {
        activity = vipServiceToPayActivity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        activity.startActivityThrottled(new Intent(activity.activity, MyCenterRechargeActivity.class));
    }
}
