/*
 * Timer task that animates a CircleProgress on GuidesActivity. Each tick hops to the UI thread,
 * where ProgressRunnable advances the shared step counter and cancels this task once step passes
 * maxProgress.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.view.otherview.CircleProgress;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final GuidesActivity activity;
    final int maxProgress;
    final CircleProgress progress;
    int step = 0;

    ProgressTimerTask(GuidesActivity activity, int maxProgress, CircleProgress progress) {
        this.activity = activity;
        this.maxProgress = maxProgress;
        this.progress = progress;
    }

    public void run() {
        activity.runOnUiThread(new ProgressRunnable(this));
    }
}
