/*
 * Mirrors the height ruler into the height label, showing the raw integer value the ruler reports
 * with no unit or conversion.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.view.otherview.RistRulerView;

class WeightRulerListener2 implements RistRulerView.ValueChangeListener {
    private final Risk4WeightInfoActivity activity;

    WeightRulerListener2(Risk4WeightInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        activity.heightText.setText(value + "");
    }
}
