/*
 * Confirm callback of the low balance prompt: it opens the recharge screen through the order
 * detail activity and closes the pay type popup. Cancelling does not touch the popup.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;

class RechargePromptListener implements DialogHelper.DialogCallback {
    final PayTypeClickListener parent;

    RechargePromptListener(PayTypeClickListener payTypeClickListener) {
        this.parent = payTypeClickListener;
    }

    @Override
    public void onConfirm() {
        this.parent.activity.startActivityThrottled(new Intent(this.parent.activity, MyCenterRechargeActivity.class));
        this.parent.activity.popupHelper.dismissPopup();
    }

    @Override
    public void onCancel() {
    }
}
