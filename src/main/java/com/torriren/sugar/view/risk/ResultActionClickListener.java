/*
 * Handles the action button on the risk-result screen once a result has loaded. Own reports go to
 * goToHomeOrStart(1). Other reports set the isFormatScore flag, broadcast refresh_home, and open
 * the health score from the result. A click before riskResult is set does nothing.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.helper.PreferenceHelper;

class ResultActionClickListener implements View.OnClickListener {
    final RiskOKConfirmResultActivity activity;

    ResultActionClickListener(RiskOKConfirmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.riskResult != null) {
            // isSelf equal to 1 marks the report as the user's own; any other value takes the
            // health-score route.
            if ((activity.riskResult.getRptDetail()).getIsSelf() == 1) {
                activity.goToHomeOrStart(1);
            } else {
                PreferenceHelper.getInstance(activity.activity).putFlag("isFormatScore", true);
                // The flag is written before the broadcast, so receivers of refresh_home can
                // already read it.
                activity.sendBroadcast(new Intent("refresh_home"));
                activity.goToHealthScoreFromResult();
            }
        }
    }
}
