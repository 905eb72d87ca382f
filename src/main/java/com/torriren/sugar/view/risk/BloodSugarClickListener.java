/*
 * Makes any click on its view call initTitleBar on the Risk10_2BloodSugarActivity it was built
 * with.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class BloodSugarClickListener implements View.OnClickListener {
    final Risk10_2BloodSugarActivity activity;

    BloodSugarClickListener(Risk10_2BloodSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
