/*
 * Receives video download callbacks. Success and progress post UI-thread tasks that play the file
 * or move the bar. An error is handled on the calling thread: it logs the message and deletes the
 * file at the local path if it exists.
 */
package com.torriren.sugar.view.huanxin;

import android.util.Log;

import com.hyphenate.EMCallBack;

import java.io.File;

class VideoDownloadCallback implements EMCallBack {
    final ShowVideoActivity activity;

    VideoDownloadCallback(ShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new VideoDownloadDoneTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {
        Log.d("ease", "video progress:" + progress);
        activity.runOnUiThread(new VideoProgressTask(this, progress));
    }

    @Override
    public void onError(int code, String message) {
        Log.e("###", "offline file transfer error:" + message);
        File file = new File(activity.localPath);
        if (file.exists()) {
            file.delete();
        }
    }
}
