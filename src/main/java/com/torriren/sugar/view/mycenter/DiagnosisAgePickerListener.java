/*
 * Applies a wheel-picker choice for diagnosis age. The picked position becomes the stored value,
 * the picked text becomes the label, and the value goes to updateField with code 12.
 */
package com.torriren.sugar.view.mycenter;

import android.util.Log;

import com.torriren.sugar.helper.PopupHelper;

class DiagnosisAgePickerListener implements PopupHelper.WheelPickerCallback {
    final MyCenterEditPersonalInfoActivity activity;

    DiagnosisAgePickerListener(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text, int position, String text2, int position2) {
        // The position index is saved, not the displayed text, so index 0 stores "0". The second
        // wheel's arguments are ignored.
        this.activity.sugarAgeIndex = position;
        this.activity.personalInfo.setDiagnosisAge("" + this.activity.sugarAgeIndex);
        Log.e("info", "" + this.activity.personalInfo.getDiagnosisAge());
        this.activity.diabetesTimeText.setText(text);
        this.activity.updateField(12, "" + this.activity.personalInfo.getDiagnosisAge());
    }

    @Override
    public void onCancel() {
    }
}
