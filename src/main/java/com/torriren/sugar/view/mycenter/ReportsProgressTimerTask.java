/*
 * Timer task for HealthReportsActivity's score circle. Each tick posts a ReportsProgressRunnable
 * to the UI thread, which owns the step counter starting at 0, so a maxProgress of 60 gives 61
 * drawn steps before the cancel.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.view.otherview.CircleProgress;

import java.util.TimerTask;

class ReportsProgressTimerTask extends TimerTask {
    final HealthReportsActivity activity;
    final int maxProgress;
    final CircleProgress progress;
    int step = 0;

    ReportsProgressTimerTask(HealthReportsActivity activity, int maxProgress, CircleProgress progress) {
        this.activity = activity;
        this.maxProgress = maxProgress;
        this.progress = progress;
    }

    public void run() {
        activity.runOnUiThread(new ReportsProgressRunnable(this));
    }
}
