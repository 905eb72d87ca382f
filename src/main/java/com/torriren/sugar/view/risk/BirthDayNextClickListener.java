package com.torriren.sugar.view.risk;

import android.view.View;

class BirthDayNextClickListener implements View.OnClickListener {
    private final Risk5BirthDayActivity activity;

    BirthDayNextClickListener(Risk5BirthDayActivity activity) {
        this.activity = activity;
    }

    /**
     * The title-bar back arrow asks before leaving the questionnaire.
     */
    @Override
    public void onClick(View view) {
        activity.requestPermissions();
    }
}
