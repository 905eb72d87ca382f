/*
 * On any message, closes the device list screen and opens SmtLineMainActivity through the
 * throttled launcher, so the list is not left on the back stack.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SmtNavigateToLineMainHandler extends Handler {
    final SmtDevicesListActivity activity;

    SmtNavigateToLineMainHandler(SmtDevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
        Intent intent = new Intent(activity, SmtLineMainActivity.class);
        activity.startActivityThrottled(intent);
    }
}
