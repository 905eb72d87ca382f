/*
 * Handles the get-up and sleep alarms. It reads the alarm's time and text from extras whose keys
 * depend on the action, and acts only when the clock shows exactly that hour and minute. In the
 * background it posts notification id 2, opening MainActivity or LoginActivity. In the foreground
 * it starts ManagerDialogAlarmActivity with a type extra instead of notifying.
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
import com.torriren.sugar.view.manager.ManagerDialogAlarmActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 血糖高管--睡眠高管
 */
public class SleepAlarmReceiver extends BroadcastReceiver {
    private Context context;
    private UserPrefs settings;
    /**
     * Used only as the notification id. Both kinds share it, so a get-up reminder replaces a
     * pending bedtime one and vice versa.
     */
    private int sleepType = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 取出提醒的时间，小时和分钟
        Logger.error("SleepAlarmReceiver", "接收到广播了" + intent.getAction());
        this.context = context;
        // Loaded here because showNotification reads isUserFlag from it.
        settings = UserPrefs.getInstance(context);
        // Missing extras default to 0, which means 00:00. The get-up alarm carries its time and
        // text under getup_* keys, the sleep alarm under sleep_* keys.
        String kind = "warngetup_alarm_clock".equals(intent.getAction()) ? "getup" : "sleep";
        // Example: action "warngetup_alarm_clock" reads "getup_hour_al"; any other action,
        // including an unexpected one, reads the "sleep_*" keys.
        int hour = intent.getIntExtra(kind + "_hour_al", 0);
        int minute = intent.getIntExtra(kind + "_minute_al", 0);
        String content = intent.getStringExtra(kind + "_content_al");
        // 获取当前时刻的分钟
        Calendar calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowminute = calendar.get(Calendar.MINUTE);
        // Both fields must match, so an alarm set for 22:30 that arrives at 22:31 does nothing at
        // all.
        if (nowHour == hour && nowminute == minute) {
            if (isAppInBackground(context)) {
                showNotification(content, sleepType);
            } else {
                Logger.error("SleepAlarmReceiver", "软件时打开的不需要发通知");
                Intent alarmIntent = new Intent(context,
                        ManagerDialogAlarmActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                // non-activity Context.
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The dialog reads "type": 1 shows the get-up text, 2 the bedtime text.
                alarmIntent.putExtra("type", "getup".equals(kind) ? 1 : 2);
                context.startActivity(alarmIntent);
            }
        }
    }

    private void showNotification(String content, int notifyId) {
        NotificationManager noti = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        if (settings.isUserFlag()) {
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
     * An empty task list counts as background (true), so the reminder is posted as a notification
     * rather than shown as the dialog.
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
