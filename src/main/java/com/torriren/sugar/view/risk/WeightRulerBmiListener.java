package com.torriren.sugar.view.risk;

import com.torriren.sugar.view.otherview.RistRulerView;

class WeightRulerBmiListener implements RistRulerView.ValueChangeListener {
    private final Risk4WeightInfoActivity activity;

    WeightRulerBmiListener(Risk4WeightInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the waistline in centimetres, plus the same length in 尺 and 寸.
     */
    @Override
    public void onValueChanged(int value) {
        activity.waistlineText.setText(value + "");
        activity.cunText.setText(activity.formatFeetInch(value));
    }
}
