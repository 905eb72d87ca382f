/*
 * Fetches an app update file and shows its progress in a notification. Each onStartCommand reads
 * the URL, save path, name and version from the intent extras and shows a failure toast if any of
 * the first three is missing. Otherwise it posts notification 1 with a progress bar, restarts a
 * 2-second Timer running NotificationUpdateTask and builds a 3-thread FileDownloader.
 * downloadStarted keeps the download from starting twice; stopDownload clears it, cancels the
 * notification and timer and stops the service. The failure receiver registered in onCreate lives
 * until onDestroy.
 */
package com.torriren.sugar.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.Timer;

/**
 * 下载更新服务
 */
@SuppressLint("ResourceAsColor")
public class UpdateService extends Service {

    private int downloadIcon;
    private String requestUrl; //下载地址
    String savePath;    //保存路径
    String saveName;     //文件保持名称
    private PendingIntent pendingIntent;    //点击通知打开主界面
    RemoteViews remoteViews;    //用于Notification的远程view显示
    Notification notification;
    FileDownloader downloader;  //下载文件
    NotificationManager notificationManager;
    private Timer timer;        //Timer 实现Notification定时更新
    private boolean isPaused = false;   //下载是否暂停
    private boolean downloadStarted = false;    //开始下载
    boolean isFinished = false;
    int progress = 0;       //进度

    //版本号
    private String version;


    public UpdateService() {
        downloadIcon = R.drawable.anim_app_download;
    }

    BroadcastReceiver downloadReceiver;

    @Override
    public void onCreate() {
        Logger.error("下载更新服务", "onCreate");
        // Listens for the "com.torriren.yun.DOWNLOAD" broadcast that FileDownloader and DownloadStarter
        // send when a download fails; it is unregistered in onDestroy.
        downloadReceiver = new DownloadFailReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torriren.yun.DOWNLOAD");
        registerReceiver(downloadReceiver, filter);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    //每次通过startService()方法启动Service时都会被回调。
    //意思是当Service停止之后可以再次调用startService()方法启动Service并且执行该回调方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what Android delivers when it restarts a sticky service, and the
        // default return from super keeps the service sticky.
        if (intent == null) {
            ToastUtil.getInstance().showShort(getString(R.string.download_fail));
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent.getExtras() == null) {
            ToastUtil.getInstance().showShort(getString(R.string.download_fail));
            return super.onStartCommand(intent, flags, startId);
        }
        Bundle bundle = intent.getExtras();
        //获取下载地址
        requestUrl = bundle.getString("requestUrl");
        //获取保持路径
        savePath = bundle.getString("savePath");
        //获取保持名称
        saveName = bundle.getString("saveName");
        //获取版本号
        version = bundle.getString("version");

        //如果下载地址、保存路径、保存名称其中任意为空，提示下载失败并直接返回
        if (requestUrl == null || savePath == null || saveName == null) {
            ToastUtil.getInstance().showShort(getString(R.string.download_fail));
            return super.onStartCommand(intent, flags, startId);
        }
        //得到 NotificationManager 用于显示 Notification
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //点击通知时打开主界面
        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(this, MainActivity.class), 0);

        //自定义Notification
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_app_download);
        //更改下载显示
        remoteViews.setTextViewText(R.id.notificationTitle, getString(R.string.request_downloading) + ": " + getString(R.string.app_name) + version);
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");    //显示百分百
        remoteViews.setTextColor(R.id.notificationTitle, Color.WHITE);
        // The bar runs from 0 to 100, matching the percent text that starts at 0%.
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);   //进度条
        //创建 Notification.Builder 对象
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setAutoCancel(true)    //点击后让通知将消失
                .setSmallIcon(R.drawable.ic_launcher)
                .setContent(remoteViews)
                .setContentIntent(pendingIntent).setContentTitle("正在下载应用");

        //创建通知对象
        notification = builder.build();
        //发起通知
        notificationManager.notify(1, notification);
        //Timer 实现Notification定时更新
        if (timer != null) {
            // Cancelling the previous timer before replacing it leaves one timer running after
            // repeated commands, not one per command.
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new NotificationUpdateTask(this), 0, 2000);   //每2秒更新Notification
        //创建FileDownloader对象
        downloader = new FileDownloader(new DownloadProgressListener(this), 3, savePath, saveName, requestUrl, this);
        //开始下载
        if (!downloadStarted) {    //防止调用多次
            // A new FileDownloader is built on every command, but only the first one runs; later
            // ones replace the field without starting until stopDownload resets the flag.
            downloader.start();
            downloadStarted = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resets downloadStarted so the next command starts a new download; timer is non-null only
     * after onStartCommand has passed its argument checks.
     */
    final void stopDownload() {
        downloadStarted = false;
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
        timer.cancel();
        // The service is never bound, so stopSelf leads to onDestroy, which unregisters the
        // failure receiver.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        //卸载广播
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

}
