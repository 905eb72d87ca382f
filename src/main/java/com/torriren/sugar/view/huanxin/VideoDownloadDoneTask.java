/*
 * On the UI thread after the video download, hides the loading layout, resets the bar to 0 and
 * plays the file at the local path.
 */
package com.torriren.sugar.view.huanxin;

import android.view.View;

class VideoDownloadDoneTask implements Runnable {
    final VideoDownloadCallback callback;

    VideoDownloadDoneTask(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadingLayout.setVisibility(View.GONE);
        callback.activity.progressBar.setProgress(0);
        callback.activity.playVideo(callback.activity.localPath);
    }
}
