/*
 * Click listener that only calls the gender screen's requestPermissions; the clicked view is not
 * used.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class GenderNextClickListener implements View.OnClickListener {
    private final Risk3GenderActivity activity;

    GenderNextClickListener(Risk3GenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPermissions();
    }
}
