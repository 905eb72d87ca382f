/*
 * Every message, whatever its code, broadcasts "disconnect_sm_hand" from the device list screen,
 * so posting later delays the request.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SmtDisconnectHandler extends Handler {
    final SmtDevicesListActivity activity;

    SmtDisconnectHandler(SmtDevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.sendBroadcast(new Intent("disconnect_sm_hand"));
    }
}
