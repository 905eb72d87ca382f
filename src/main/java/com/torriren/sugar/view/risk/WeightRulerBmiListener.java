package com.torriren.sugar.view.risk;

import com.torriren.sugar.view.otherview.RistRulerView;

class WeightRulerBmiListener implements RistRulerView.ValueChangeListener {
    private final Risk4WeightInfoActivity activity;

    WeightRulerBmiListener(Risk4WeightInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the integer BMI, plus the level text from getBmiText for that same value.
     */
    @Override
    public void onValueChanged(int value) {
        activity.bmiText.setText(value + "");
        activity.bmiLevelText.setText(activity.getBmiText(value));
    }
}
