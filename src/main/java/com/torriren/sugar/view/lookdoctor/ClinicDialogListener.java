/*
 * Confirming the clinic dialog calls requestPhoneService on DDoctorClinicActivity. Cancelling
 * sends no request.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.helper.DialogHelper;

/**
 * 对话框的确认事件监听
 *
 */
class ClinicDialogListener implements DialogHelper.DialogCallback {

    final DDoctorClinicActivity clinic;

    ClinicDialogListener(DDoctorClinicActivity clinic) {
        this.clinic = clinic;
    }

    @Override
    public void onConfirm() {
        clinic.requestPhoneService();
    }

    @Override
    public void onCancel() {
    }
}
