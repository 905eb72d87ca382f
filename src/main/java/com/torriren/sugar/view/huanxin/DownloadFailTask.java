/*
 * Runs on the UI thread after a file download fails. It deletes the local file if one exists,
 * shows the download_fail text followed by the error message, and closes the screen.
 */
package com.torriren.sugar.view.huanxin;

import android.widget.Toast;

import com.torriren.sugar.R;

class DownloadFailTask implements Runnable {
    final FileDownloadCallback callback;
    final String message;

    DownloadFailTask(FileDownloadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // The exists and isFile checks mean delete runs only on an existing regular file, never on
        // a missing path or a directory.
        if (callback.activity.localFile != null && callback.activity.localFile.exists() && callback.activity.localFile.isFile()) {
            callback.activity.localFile.delete();
        }
        String strError = callback.activity.getResources().getString(R.string.download_fail);
        Toast.makeText(callback.activity, strError + message, Toast.LENGTH_SHORT).show();
        callback.activity.finish();
    }
}
