package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PreferenceHelper;

class UnConfirmResultNextCallback implements DialogHelper.DialogCallback {

    final RiskOKUnConfirmResultActivity activity;

    UnConfirmResultNextCallback(RiskOKUnConfirmResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing until resultRisk is loaded. isSelf 1 goes through goToHomeOrStart(0). Otherwise
     * it sets the score flag, broadcasts refresh_home and leaves through goToHealthScoreFromRisk.
     */
    @Override
    public void onConfirm() {
        if (activity.resultRisk != null) {
            if (activity.resultRisk.getRptDetail().getIsSelf() == 1) {
                activity.goToHomeOrStart(0);
            } else {
                PreferenceHelper.getInstance(activity.activity).putFlag("isFormatScore", true);
                activity.sendBroadcast(new Intent("refresh_home"));
                activity.goToHealthScoreFromRisk();
            }
        }
    }


    @Override
    public void onCancel() {
    }
}
