/*
 * Timer for the ECG result dialog: it sleeps 10 seconds, then checks whether the dialog is still
 * open. If so, it closes it, marks the ECG save as pending, and posts code 2 with its value to
 * uiHandler, where the save runs. An interrupt ends the wait early, and the check still runs.
 */
package com.torriren.sugar.view.machine;

import android.os.Message;

class TimeoutThread extends Thread {

    final OneMachineActivity activity;
    final int value;

    TimeoutThread(OneMachineActivity activity, String name, int value) {
        super(name);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        super.run();

        try {
            sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (activity.ecgDialog != null && activity.ecgDialog.isShowing()) {
            activity.ecgDialog.dismiss();
            OneMachineActivity.ecgPending = true;
            Message msg = new Message();
            msg.obj = value;
            msg.what = 2;
            activity.uiHandler.sendMessage(msg);
        }
    }
}
