/*
 * Click listener that calls initTitleBar() on the Risk10_1BloodPressActivity it was built with,
 * whichever view was clicked.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class BloodPressClickListener implements View.OnClickListener {
    final Risk10_1BloodPressActivity activity;

    BloodPressClickListener(Risk10_1BloodPressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
