/*
 * After a successful download, hands the local file to FileUtils.openFile and closes the download
 * screen.
 */
package com.torriren.sugar.view.huanxin;

import com.hyphenate.util.FileUtils;

class OpenFileTask implements Runnable {
    final FileDownloadCallback callback;

    OpenFileTask(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.openFile(callback.activity.localFile, callback.activity);
        callback.activity.finish();
    }
}
