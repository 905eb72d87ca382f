/*
 * Routes every click on its view to initTitleBar of the Risk10_3InsulinActivity it was built with.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class InsulinClickListener implements View.OnClickListener {
    final Risk10_3InsulinActivity activity;

    InsulinClickListener(Risk10_3InsulinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
