/*
 * Makes any click on its view call initTitleBar on the Risk10_4BloodFatActivity it was built with.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class BloodFatClickListener implements View.OnClickListener {
    final Risk10_4BloodFatActivity activity;

    BloodFatClickListener(Risk10_4BloodFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
