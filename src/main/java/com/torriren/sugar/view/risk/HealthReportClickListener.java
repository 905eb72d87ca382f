/*
 * Opens the health report screen from the start screen. It goes through the activity's
 * startActivityThrottled rather than startActivity, so that method governs what repeated taps do.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.mycenter.HealthReportActivity;

class HealthReportClickListener implements View.OnClickListener {
    private final Risk1StartActivity activity;

    HealthReportClickListener(Risk1StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HealthReportActivity.class);
        activity.startActivityThrottled(intent);
    }
}
