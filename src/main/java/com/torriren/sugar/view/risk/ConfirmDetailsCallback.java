/*
 * Confirm handler for the RiskOKConfirmResultDetailsActivity dialog. It picks the next step from
 * the isSelf value of the loaded report. onCancel does nothing.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PreferenceHelper;

class ConfirmDetailsCallback implements DialogHelper.DialogCallback {

    final RiskOKConfirmResultDetailsActivity activity;

    ConfirmDetailsCallback(RiskOKConfirmResultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Needs resultRisk and its report detail to be non-null. isSelf 1 leaves through
        // goToHomeOrStart(0). Any other value sets the isFormatScore flag, broadcasts refresh_home
        // and then calls initTitleBar.
        if (activity.resultRisk.getRptDetail().getIsSelf() == 1) {
            activity.goToHomeOrStart(0);
        } else {
            PreferenceHelper.getInstance(activity.activity).putFlag("isFormatScore", true);
            activity.sendBroadcast(new Intent("refresh_home"));
            activity.initTitleBar();
        }
    }

    @Override
    public void onCancel() {
    }
}
