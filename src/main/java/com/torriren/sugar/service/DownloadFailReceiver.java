/*
 * Handles the download-failure broadcast for the update service: for the one matching action it
 * pauses the service's downloader, stops the download and shows a short failure toast, all while
 * holding the UpdateService class lock.
 */
package com.torriren.sugar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;

class DownloadFailReceiver extends BroadcastReceiver {
    final UpdateService service;

    DownloadFailReceiver(UpdateService updateService){
        super();
        service = updateService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (UpdateService.class) {
            // Any other action is ignored.
            if (intent.getAction().equals("com.torriren.yun.DOWNLOAD")) {
                service.downloader.pause();
                service.stopDownload();
                ToastUtil.getInstance().showShort(service.getString(R.string.download_fail));
            }
            return;
        }
    }
}
