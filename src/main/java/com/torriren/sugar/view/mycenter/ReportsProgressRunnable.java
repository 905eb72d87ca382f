/*
 * Runs on the UI thread for each ReportsProgressTimerTask tick: it draws the circle at the current
 * step, then counts the step up.
 */
package com.torriren.sugar.view.mycenter;

class ReportsProgressRunnable implements Runnable {
    final ReportsProgressTimerTask task;

    ReportsProgressRunnable(ReportsProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // maxProgress is included. The next tick stops the task.
        if (task.step <= task.maxProgress) {
            task.progress.setProgress(task.step);
            task.step++;
        } else {
            task.cancel();
        }
    }
}
