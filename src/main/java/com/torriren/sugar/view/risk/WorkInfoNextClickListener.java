package com.torriren.sugar.view.risk;

import android.view.View;

class WorkInfoNextClickListener implements View.OnClickListener {
    private final Risk6WorkInfoActivity activity;

    WorkInfoNextClickListener(Risk6WorkInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The title-bar back arrow asks before leaving the questionnaire.
     */
    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
