/*
 * On any message, redraws the line-main graph's time labels from the current clock, so the sender
 * controls timing by when it posts.
 */
package com.torriren.sugar.view.machine.smt;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

class TimeUpdateHandler extends Handler {
    final SmtLineMainActivity activity;

    TimeUpdateHandler(SmtLineMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.initGraphTime(Calendar.getInstance());
    }
}
