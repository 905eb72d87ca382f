package com.torriren.sugar.view.risk;

import android.view.View;

class BirthDayNextClickListener implements View.OnClickListener {
    private final Risk5BirthDayActivity activity;

    BirthDayNextClickListener(Risk5BirthDayActivity activity) {
        this.activity = activity;
    }

    /**
     * Advancing is left entirely to goToNextStep.
     */
    @Override
    public void onClick(View view) {
        activity.goToNextStep();
    }
}
