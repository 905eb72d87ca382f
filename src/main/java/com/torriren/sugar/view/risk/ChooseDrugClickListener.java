/*
 * Click listener that calls initTitleBar() on the Risk11ChooseDrugActivity it was built with,
 * whichever view was clicked.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class ChooseDrugClickListener implements View.OnClickListener {
    final Risk11ChooseDrugActivity activity;

    ChooseDrugClickListener(Risk11ChooseDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
