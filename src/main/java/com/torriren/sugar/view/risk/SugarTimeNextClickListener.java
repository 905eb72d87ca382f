/*
 * Click listener that only opens the sugar-time screen's exit dialog through showExitDialog; the
 * clicked view is not used.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class SugarTimeNextClickListener implements View.OnClickListener {
    private final Risk8SugarTimeActivity activity;

    SugarTimeNextClickListener(Risk8SugarTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
