/*
 * Receives the progress and outcome of an image file download from the chat SDK. It forwards each
 * event to ShowBigImage by posting a task with runOnUiThread, so the task's work runs on the
 * activity's UI thread.
 */
package com.torriren.sugar.view.huanxin;

import com.torriren.sugar.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.util.EMLog;

import java.io.File;

class OfflineFileCallback implements EMCallBack {
    final String localPath;
    final String remotePath;
    final ShowBigImage activity;


    OfflineFileCallback(ShowBigImage activity, String localPath, String remotePath) {
        this.activity = activity;
        this.localPath = localPath;
        this.remotePath = remotePath;
    }


    public void onSuccess() {
        activity.runOnUiThread(new ImageDecodeTask(this));
    }

    public void onError(int error, String msg) {
        EMLog.e(activity.TAG, "offline file transfer error:" + msg);
        // Deletes whatever the failed transfer left at localPath, if that is a regular file,
        // before posting the error task.
        File file = new File(localPath);
        if (file.exists() && file.isFile())
            file.delete();
        activity.runOnUiThread(new ImageErrorTask(this));
    }

    public void onProgress(int progress, String status) {
        EMLog.d(activity.TAG, "Progress: " + progress);
        final String downloadText = activity.getResources().getString(R.string.download);
        activity.runOnUiThread(new ProgressMessageTask(this, downloadText, progress));
    }
}
