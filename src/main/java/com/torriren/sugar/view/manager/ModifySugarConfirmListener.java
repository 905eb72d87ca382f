/*
 * Once the user confirms, builds a modify request from the edited type text, value and time and
 * passes it to the detail activity's modifySugar; cancel does nothing.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.manager.ModifyUploadBloodSugar;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.SugarTimeTypeHelper;

class ModifySugarConfirmListener implements DialogHelper.DialogCallback {
    final ManagerSugarListDetailActivity activity;
    final String sugarType;
    final String sugarValue;
    final String testTime;

    ModifySugarConfirmListener(ManagerSugarListDetailActivity activity, String sugarType, String sugarValue, String testTime) {
        this.activity = activity;
        this.sugarType = sugarType;
        this.sugarValue = sugarValue;
        this.testTime = testTime;
    }

    @Override
    public void onConfirm() {
        ModifyUploadBloodSugar modifyRequest = new ModifyUploadBloodSugar();
        modifyRequest.setBloodSugarType(SugarTimeTypeHelper.typeIdFromText(this.sugarType));
        modifyRequest.setBloodSugarValue(this.sugarValue);
        // Seconds are appended to the minute-level time, so a time ending in "08:30" becomes
        // "08:30:00".
        modifyRequest.setTestDateTime(this.testTime + ":00");
        // The id is read from the activity at confirm time, not when the dialog was built.
        modifyRequest.setId(this.activity.bloodSugarId);
        this.activity.modifySugar(modifyRequest);
    }

    @Override
    public void onCancel() {
    }
}
