/*
 * Applies a picked height. It stores the text in personal info, shows it with a "cm" suffix and
 * sends it with field code 5.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PopupHelper;

class HeightPickerListener implements PopupHelper.WheelPickerCallback {
    final MyCenterEditPersonalInfoActivity activity;

    HeightPickerListener(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text, int position, String text2, int position2) {
        this.activity.personalInfo.setHeight(text);
        this.activity.heightText.setText(this.activity.personalInfo.getHeight() + "cm");
        // The index is the height minus 50, so text "170" gives index 120. The text must parse as
        // an integer, or parseInt throws.
        this.activity.heightIndex = Integer.parseInt(this.activity.personalInfo.getHeight()) - 50;
        this.activity.updateField(5, "" + this.activity.personalInfo.getHeight());
    }

    @Override
    public void onCancel() {
    }
}
