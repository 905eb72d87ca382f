/*
 * Answers the device-found dialog: confirm posts code 1 to the activity's handler, and cancel
 * keeps monitoring.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;

class MonitorDialogCallback implements DialogHelper.DialogCallback {
    final DialogMessageHandler handler;

    MonitorDialogCallback(DialogMessageHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onConfirm() {
        handler.activity.showToast("停止监测");
        handler.activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onCancel() {
        handler.activity.showToast("继续监测");
        // On Android, starting a service that is already running delivers a new start request
        // rather than creating a second instance.
        handler.activity.startService(new Intent(handler.activity, THservice.class));
    }
}
