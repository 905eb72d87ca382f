/*
 * Applies a weight picked from two wheels, the integer part and the decimal digit, joined with a
 * dot and sent with field code 6.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PopupHelper;

class WeightPickerListener implements PopupHelper.WheelPickerCallback {
    final MyCenterEditPersonalInfoActivity activity;

    WeightPickerListener(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text, int position, String text2, int position2) {
        this.activity.personalInfo.setWeight(text + "." + text2);
        this.activity.weightText.setText(this.activity.personalInfo.getWeight() + "kg");
        // The indices are the integer part minus 20 and the tenths digit. For example, "70" and
        // "5" give 70.5, so weightIndex is 50 and weightDecimalIndex is 705 minus 700, which is 5.
        this.activity.weightIndex = (int) (Float.parseFloat(this.activity.personalInfo.getWeight()) - 20.0f);
        this.activity.weightDecimalIndex = (int) ((Float.parseFloat(this.activity.personalInfo.getWeight()) * 10.0f) - ((float) (((int) Float.parseFloat(this.activity.personalInfo.getWeight())) * 10)));
        this.activity.updateField(6, "" + this.activity.personalInfo.getWeight());
    }

    @Override
    public void onCancel() {
    }
}
