/*
 * Applies a wheel-picker choice for gender. The picked position is stored as genderIndex and in
 * personal info, the picked text becomes the label, and the value goes to updateField with code 3.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PopupHelper;

class GenderPickerListener implements PopupHelper.WheelPickerCallback {
    final MyCenterEditPersonalInfoActivity activity;

    GenderPickerListener(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text, int position, String text2, int position2) {
        this.activity.genderIndex = position;
        this.activity.personalInfo.setGender(this.activity.genderIndex);
        this.activity.sexText.setText(text);
        this.activity.updateField(3, "" + this.activity.personalInfo.getGender());
    }

    @Override
    public void onCancel() {
    }
}
