package com.torriren.sugar.view.risk;

import android.view.View;

class WeightNextClickListener implements View.OnClickListener {
    private final Risk4WeightInfoActivity activity;

    WeightNextClickListener(Risk4WeightInfoActivity activity) {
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
