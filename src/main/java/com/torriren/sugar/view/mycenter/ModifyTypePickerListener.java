/*
 * Applies a wheel-picker choice for diabetes type. The position index is stored as typeIndex and
 * as the type value, the text becomes the label, and the value goes to updateField with code 11.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PopupHelper;

class ModifyTypePickerListener implements PopupHelper.WheelPickerCallback {
    final MyCenterEditPersonalInfoActivity activity;

    ModifyTypePickerListener(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text, int position, String text2, int position2) {
        this.activity.typeIndex = position;
        this.activity.personalInfo.setModyType("" + this.activity.typeIndex);
        this.activity.diabetesTypeText.setText(text);
        this.activity.updateField(11, "" + this.activity.personalInfo.getModyType());
    }

    @Override
    public void onCancel() {
    }
}
