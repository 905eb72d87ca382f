/*
 * Click listener that only opens the sugar-type screen's exit dialog through showExitDialog; the
 * clicked view is not used.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class SugarTypeNextClickListener implements View.OnClickListener {
    private final Risk7SugarTypeActivity activity;

    SugarTypeNextClickListener(Risk7SugarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
