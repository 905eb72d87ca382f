/*
 * Runs on the UI thread with one recorder progress value and moves the activity's progress bar to
 * the elapsed whole seconds. Seconds are carried over a pause through the shared pendingProgress
 * field.
 */
package com.torriren.sugar.view;

class SendVideoProgressTask implements Runnable {
    final SendVideoRecordCallback callback;
    final long progress;

    SendVideoProgressTask(SendVideoRecordCallback callback, long progress) {
        this.callback = callback;
        this.progress = progress;
    }

    public void run() {
        // Progress is divided by 1000 and truncated to match the bar's maximum in seconds; 3500
        // gives 3.
        int elapsed = (int) (this.progress / 1000L);
        // while paused, remember the elapsed seconds so they are added once recording continues
        if (this.callback.activity.isPaused) {
            this.callback.activity.pendingProgress = elapsed;
        }
        int second = elapsed;
        // After a resume, the first update adds the remembered seconds and clears them. Paused at
        // 4, a progress of 2000 then shows 2 + 4 = 6.
        if (!this.callback.activity.isPaused && this.callback.activity.pendingProgress != 0) {
            second = elapsed + this.callback.activity.pendingProgress;
            this.callback.activity.pendingProgress = 0;
        }
        this.callback.activity.progressBar.setProgress(second);
    }
}
