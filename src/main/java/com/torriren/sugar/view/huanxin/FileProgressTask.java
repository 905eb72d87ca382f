/*
 * Sets the file screen's progress bar to one reported value; FileDownloadCallback posts it to the
 * UI thread.
 */
package com.torriren.sugar.view.huanxin;

class FileProgressTask implements Runnable {
    final FileDownloadCallback callback;
    final int progress;

    FileProgressTask(FileDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.activity.progressBar.setProgress(progress);
    }
}
