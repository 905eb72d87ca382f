/*
 * Back-button handler on the device connect screen: it finishes that screen and opens the devices
 * list, tagging the intent with from_page so the list knows where it came from.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.view.View;

class SmtDeviceConnectBackListener implements View.OnClickListener {
    final SmtDeviceConnectActivity activity;

    SmtDeviceConnectBackListener(SmtDeviceConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        Intent intent = new Intent(activity, SmtDevicesListActivity.class);
        intent.putExtra("from_page", "sm_device_connect");
        // Opened through the activity's throttled start helper instead of startActivity.
        activity.startActivityThrottled(intent);
    }
}
