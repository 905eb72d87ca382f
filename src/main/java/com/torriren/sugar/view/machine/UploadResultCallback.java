/*
 * Answers the upload-retry dialog: confirming asks the activity for permissions. Cancelling stores
 * only the oximeter part of the upload bean locally, under the user's phone, and only when its
 * oximeter flag is set.
 */
package com.torriren.sugar.view.machine;

import com.torriren.sugar.helper.DialogHelper;

class UploadResultCallback implements DialogHelper.DialogCallback {

    final UploadResultHandler handler;

    UploadResultCallback(UploadResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.activity.requestPermissions();
    }

    @Override
    public void onCancel() {
        if (handler.activity.uploadBean.isOximeter_flag()) {
            OneMachineActivity.dataManager.insertOximeter(handler.activity.userInfo.getUserPhone(), handler.activity.uploadBean.getBloodOxygen(),
                    handler.activity.uploadBean.getHeartbeat(), handler.activity.uploadBean.getTestDateTime());
        }
    }
}
