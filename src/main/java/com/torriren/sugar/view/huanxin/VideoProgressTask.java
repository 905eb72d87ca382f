/*
 * Sets the video screen's progress bar to one reported value; VideoDownloadCallback posts it to
 * the UI thread.
 */
package com.torriren.sugar.view.huanxin;

class VideoProgressTask implements Runnable {
    final VideoDownloadCallback callback;
    final int progress;

    VideoProgressTask(VideoDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.activity.progressBar.setProgress(progress);
    }
}
