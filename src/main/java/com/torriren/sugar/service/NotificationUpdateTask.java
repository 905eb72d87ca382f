/*
 * Timer task that copies the update service's download percentage into its notification text and
 * progress bar, then, once the percentage reaches 100, opens the package installer for the saved
 * file and stops the download. The isFinished flag shared with the service makes the install step
 * run once per completion: every tick below 100 clears it, and handling the 100 case sets it.
 */
package com.torriren.sugar.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.torriren.sugar.R;

import java.io.File;
import java.util.TimerTask;

class NotificationUpdateTask extends TimerTask {
    final UpdateService service;

    NotificationUpdateTask(UpdateService updateService){
        super();
        service = updateService;
    }

    @Override
    public void run() {
        if (service.progress != 100)
            service.isFinished = false;
        service.remoteViews.setTextViewText(R.id.notificationPercent, (new StringBuilder()).append(service.progress).append("%").toString());
        service.remoteViews.setProgressBar(R.id.notificationProgress, 100, service.progress, false);
        service.notificationManager.notify(1, service.notification);
        if (service.progress == 100 && service.isFinished == false) {
            service.isFinished = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);

            File file = new File(service.savePath, service.saveName);
            // From API 24 a file Uri cannot be handed to another app, so a FileProvider content
            // Uri with read permission is used; older versions pass the plain file Uri.
            if(Build.VERSION.SDK_INT>=24){//判读版本是否在7.0以上
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkUri = FileProvider.getUriForFile(service.getApplicationContext(),"com.torriren.sugar.fileprovider", file);//在AndroidManifest中的android:authorities值
                intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
            }else{
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            service.startActivity(intent);
            service.stopDownload();
        }
    }
}
