package com.torriren.sugar.view.risk;

import android.view.View;

class WorkInfoNextClickListener implements View.OnClickListener {
    private final Risk6WorkInfoActivity activity;

    WorkInfoNextClickListener(Risk6WorkInfoActivity activity) {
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
