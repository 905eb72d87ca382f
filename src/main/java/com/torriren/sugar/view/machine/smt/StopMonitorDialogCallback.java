/*
 * Handles the stop-test dialog: confirm marks the device stopped, clears the stored monitoring
 * flag and broadcasts "stop_monitor"; cancel only shows a toast.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;

class StopMonitorDialogCallback implements DialogHelper.DialogCallback {
    final DialogMessageHandler handler;

    StopMonitorDialogCallback(DialogMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.activity.showToast("停止监测");
        handler.activity.updateDeviceState(false);
        handler.activity.getDbHelper().setMonitoring(false);
        handler.activity.sendBroadcast(new Intent("stop_monitor"));
    }

    @Override
    public void onCancel() {
        handler.activity.showToast("继续监测");
    }
}
