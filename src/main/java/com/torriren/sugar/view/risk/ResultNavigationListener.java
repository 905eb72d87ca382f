/*
 * Confirm callback for a dialog on the risk-result screen. It branches like the result action
 * button but with different targets: own reports call goToHomeOrStart(0), and others set
 * isFormatScore, broadcast refresh_home, and go to the health score via goToHealthScoreFromRisk.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PreferenceHelper;

class ResultNavigationListener implements DialogHelper.DialogCallback {
    final RiskOKConfirmResultActivity activity;

    ResultNavigationListener(RiskOKConfirmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // With no loaded result, confirming only closes the dialog.
        if (activity.riskResult != null) {
            if ((activity.riskResult.getRptDetail()).getIsSelf() == 1) {
                activity.goToHomeOrStart(0);
            } else {
                PreferenceHelper.getInstance(activity.activity).putFlag("isFormatScore", true);
                activity.sendBroadcast(new Intent("refresh_home"));
                activity.goToHealthScoreFromRisk();
            }
        }
    }

    /**
     * Cancel keeps the user on the result screen.
     */
    @Override
    public void onCancel() {
    }

}
