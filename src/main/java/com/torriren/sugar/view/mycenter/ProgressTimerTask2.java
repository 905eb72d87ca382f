/*
 * TimerTask that animates a CircleProgress up to maxTicks. Each timer run posts a
 * ProgressTickRunnable, which owns the tick stepping and the cancel.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.view.otherview.CircleProgress;

import java.util.TimerTask;

class ProgressTimerTask2 extends TimerTask {
    final CircleHealthReportActivity activity;
    final int maxTicks;
    final CircleProgress progress;
    /**
     * Shared with ProgressTickRunnable, which reads and increments it on the UI thread.
     */
    int tick = 0;

    ProgressTimerTask2(CircleHealthReportActivity activity, int maxTicks, CircleProgress progress) {
        this.activity = activity;
        this.maxTicks = maxTicks;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Timer runs tasks on its own background thread, so the view update is posted to the UI
        // thread.
        activity.runOnUiThread(new ProgressTickRunnable(this));
    }
}
