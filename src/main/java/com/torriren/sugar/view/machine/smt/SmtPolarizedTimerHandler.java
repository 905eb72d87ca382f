package com.torriren.sugar.view.machine.smt;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.R;

/**
 * 极化时间处理
 */
class SmtPolarizedTimerHandler extends Handler {
    final SmtPolarizedActivity activity;

    SmtPolarizedTimerHandler(SmtPolarizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Counts up to the configured minutes times 60, e.g. 10 minutes gives 600 seconds. Each
        // step re-posts itself one second later. Once the limit is reached, progress is drawn one
        // last time, the add-reference screen opens and no further message is sent.
        if (activity.remainingSeconds < activity.getResources().getInteger(R.integer.sm_polarizedstrartime) * 60) {
            activity.remainingSeconds++;
            activity.progressView.setProgress(activity.remainingSeconds);
            activity.timerHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            activity.progressView.setProgress(activity.remainingSeconds);
            activity.openAddReference();
        }
    }
}
