/*
 * Performs one UI-thread step of ProgressTimerTask2. With maxTicks 3 it shows 0, 1, 2 and 3, then
 * cancels the task on the fifth run.
 */
package com.torriren.sugar.view.mycenter;

class ProgressTickRunnable implements Runnable {
    final ProgressTimerTask2 task;

    ProgressTickRunnable(ProgressTimerTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.tick <= task.maxTicks) {
            task.progress.setProgress(task.tick);
            task.tick++;
        } else {
            task.cancel();
        }
    }
}
