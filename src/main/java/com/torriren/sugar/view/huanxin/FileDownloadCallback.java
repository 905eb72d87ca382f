/*
 * Passes each download callback to the file screen's UI thread as a task. Success opens the file,
 * progress moves the bar, and an error removes the local file, reports the message and closes the
 * screen.
 */
package com.torriren.sugar.view.huanxin;

import com.hyphenate.EMCallBack;

class FileDownloadCallback implements EMCallBack {
    final ShowNormalFileActivity activity;

    FileDownloadCallback(ShowNormalFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new OpenFileTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {
        activity.runOnUiThread(new FileProgressTask(this, progress));
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new DownloadFailTask(this, message));
    }
}
