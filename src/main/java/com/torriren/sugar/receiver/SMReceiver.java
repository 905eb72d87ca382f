/*
 * Receiver for the "reference_remind_alarm_clock" action that posts a fixed reminder to enter a
 * reference blood-glucose value; any other action is ignored. The notification id comes from
 * UserPrefs.getReferenceRequestCode. A user whose flag is set is taken to SmtAddReferenceActivity,
 * and others go to LoginActivity.
 */
package com.torriren.sugar.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.view.machine.smt.SmtAddReferenceActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;

/**
 * 血糖高管
 */
public class SMReceiver extends BroadcastReceiver {
    private Context context;
    private UserPrefs settings;
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Loaded before the action check because showNotification reads isUserFlag from it.
        settings = UserPrefs.getInstance(context);
        if ("reference_remind_alarm_clock".equals(intent.getAction())) {
            // There is no time or foreground check here; the notification is posted every time
            // this action arrives.
            showNotification("参比血糖是指血值,用来校准实时测量的血糖数据",
                    settings.getReferenceRequestCode());
        }
    }

    private void showNotification(String content, int notifyId) {
        NotificationManager noti = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        if (settings.isUserFlag()) {
            intent = new Intent(context, SmtAddReferenceActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // Request code 0 and flags 0 mean an existing PendingIntent for an equal Intent is reused
        // unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, 0);
        Notification n = new Notification.Builder(context).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent).setContentTitle("血糖高管提醒您输入参比血糖值")
                .setContentText(content).setDefaults(Notification.DEFAULT_SOUND).build();
        // Reusing the reference request code as the id means repeated reminders replace one
        // another rather than stacking.
        noti.notify(notifyId, n);
    }
}
