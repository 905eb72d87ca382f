/*
 * Mirrors the weight ruler into the weight label, showing the raw integer value the ruler reports
 * with no unit or conversion.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.view.otherview.RistRulerView;

class WeightRulerListener implements RistRulerView.ValueChangeListener {
    private final Risk4WeightInfoActivity activity;

    WeightRulerListener(Risk4WeightInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        activity.weightText.setText(value + "");
    }
}
