/*
 * Click handler for the device list; any click, whatever the view, calls the activity's
 * requestPermissions.
 */
package com.torriren.sugar.view.machine.smt;

import android.view.View;

class SmtActivityClickListener implements View.OnClickListener {
    final SmtDevicesListActivity activity;

    SmtActivityClickListener(SmtDevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.requestPermissions();
    }
}
