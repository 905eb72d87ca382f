/*
 * Delivers download events from FileDownloader's worker threads on the looper the handler was
 * built on: message 1 passes bytes downloaded and total length to the progress listener, and
 * message 0 asks for external storage write permission.
 */
package com.torriren.sugar.service;

import android.Manifest;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.util.PermissionUtils;

class DownloadHandler extends Handler {

    private final FileDownloader downloader;

    DownloadHandler(FileDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                downloader.listener.onProgress(msg.arg1, msg.arg2);
                break;
            case 0:
                PermissionUtils.requestPermission(downloader.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
        super.handleMessage(msg);
    }
}
