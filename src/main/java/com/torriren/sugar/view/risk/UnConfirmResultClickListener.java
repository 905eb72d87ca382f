/*
 * Click handler on RiskOKUnConfirmResultActivity that leaves the result screen. Clicks are ignored
 * while resultRisk is still null.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.helper.PreferenceHelper;

class UnConfirmResultClickListener implements View.OnClickListener {
    final RiskOKUnConfirmResultActivity activity;

    UnConfirmResultClickListener(RiskOKUnConfirmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.resultRisk != null) {
            // Requires getRptDetail to be non-null. isSelf 1 calls goToHomeOrStart(1), where the
            // dialog path passes 0. Any other value sets isFormatScore, broadcasts refresh_home,
            // then calls goToHealthScoreFromResult.
            if (activity.resultRisk.getRptDetail().getIsSelf() == 1) {
                activity.goToHomeOrStart(1);
            } else {
                PreferenceHelper.getInstance(activity.activity).putFlag("isFormatScore", true);
                activity.sendBroadcast(new Intent("refresh_home"));
                activity.goToHealthScoreFromResult();
            }
        }
    }
}
