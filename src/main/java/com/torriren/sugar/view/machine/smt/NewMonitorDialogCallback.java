/*
 * Handles the new-monitoring dialog: confirm opens the connect screen for the stored device, and
 * cancel broadcasts "disconnect_sm_hand".
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;

import com.torriren.sugar.helper.DialogHelper;

class NewMonitorDialogCallback implements DialogHelper.DialogCallback {
    final DialogMessageHandler handler;

    NewMonitorDialogCallback(DialogMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.activity.showToast("开始新的监测");
        Intent intent = new Intent(handler.activity, SmtDeviceConnectActivity.class);
        // getDevicename holds the name and address joined by a comma; e.g. "TH-01,AA:BB" gives
        // "TH-01" and "AA:BB". With no comma, index 1 throws ArrayIndexOutOfBoundsException.
        intent.putExtra("deviceName", handler.activity.deviceInfo.getDevicename().split(",")[0]);
        intent.putExtra("deviceAddress", handler.activity.deviceInfo.getDevicename().split(",")[1]);
        handler.activity.startActivityThrottled(intent);
    }

    @Override
    public void onCancel() {
        handler.activity.sendBroadcast(new Intent("disconnect_sm_hand"));
    }
}
