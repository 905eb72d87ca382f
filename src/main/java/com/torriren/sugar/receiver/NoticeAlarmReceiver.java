/*
 * Alarm receiver that posts a reminder only when the current hour and minute equal the hour and
 * minute carried in the intent, and only when another app's task is on top. The notification opens
 * MainActivity for a user whose UserPrefs flag is set and LoginActivity otherwise. It always uses
 * notifyId, so each reminder replaces the previous one.
 */
package com.torriren.sugar.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.Calendar;
import java.util.List;

/**
 * 血糖高管
 */
public class NoticeAlarmReceiver extends BroadcastReceiver {
    /**
     * Fixed at 1, while SleepAlarmReceiver posts with id 2, so the two reminders can be shown at
     * the same time.
     */
    private int notifyId = 1;
    /**
     * Stored on each onReceive so showNotification can use it.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 取出提醒的时间，小时和分钟
        Logger.error("THService", "接收到广播了" + intent.getAction());
        this.context = context;
        // Missing extras default to 0, meaning 00:00, and content may be null.
        int hour = intent.getIntExtra("hour", 0);
        int minute = intent.getIntExtra("minute", 0);
        String content = intent.getStringExtra("content");
        Logger.error("THService", hour + "\\\\\\" + minute);
        // 获取当前时刻的分钟
        Calendar calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowminute = calendar.get(Calendar.MINUTE);

        // The match is minute-exact: an alarm set for 08:30 that arrives at 08:31 is dropped
        // without posting anything.
        if (nowHour == hour) {
            if (nowminute == minute) {
                if (isAppInBackground(context)) {
                    showNotification(content, notifyId);
                } else {
                    Logger.error("THService", "软件时打开的不需要发通知");
                }

            }
        }

    }

    private void showNotification(String content, int notifyId) {
        NotificationManager noti = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        // The login flag is read through DeviceConfig.context rather than the receiver's own
        // context.
        if (UserPrefs.getInstance(DeviceConfig.context).isUserFlag()) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // Request code 0 and flags 0 mean an existing PendingIntent for an equal Intent is reused
        // unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, 0);
        Notification n = new Notification.Builder(context).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent).setContentTitle("血糖高管")
                .setContentText(content).setDefaults(Notification.DEFAULT_SOUND).build();

        noti.notify(notifyId, n);

    }

    /**
     * Counts the app as in the background when the top task belongs to another package. An empty
     * task list also counts as background (true), so the reminder is still posted.
     */
    public boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            return !topActivity.getPackageName().equals(context.getPackageName());
        }
        return true;
    }

}
