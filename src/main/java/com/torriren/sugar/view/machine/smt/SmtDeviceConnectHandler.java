/*
 * Handler that, on any message, hides the loading indicator, closes the device connect screen and
 * opens the devices list with from_page set to sm_device_connect.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SmtDeviceConnectHandler extends Handler {
    final SmtDeviceConnectActivity activity;

    SmtDeviceConnectHandler(SmtDeviceConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what and its payload are ignored: every message leads to the same navigation.
        activity.hideLoading();
        activity.finish();
        Intent intent = new Intent(activity, SmtDevicesListActivity.class);
        intent.putExtra("from_page", "sm_device_connect");
        activity.startActivityThrottled(intent);
    }
}
