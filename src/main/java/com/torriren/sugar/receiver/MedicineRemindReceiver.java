/*
 * Turns each firing of a medicine-reminder alarm into a notification. onReceive reads the extras
 * and drops the alarm when its cid is not the stored user id or when today lies outside the date
 * range. Otherwise showNotification posts the content under the reminder id. Tapping the
 * notification opens the main screen for a logged-in user and the login screen otherwise. The
 * action is only logged, not checked.
 */
package com.torriren.sugar.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.app.NotificationChannel;
import android.os.Build;
import android.text.TextUtils;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.personalcenter.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 服药提醒闹钟：收到 medicine_remind_alarm_clock 时，在提醒周期内为当前用户发出服药通知。
 * Extras (from TakeMedicineRemindActivity and MedicineReminder): remindid, cid, startDate,
 * endDate (yyyy-MM-dd), hour, minute and content (the notification text).
 */
public class MedicineRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.error("MedicineRemind", "接收到广播了" + intent.getAction());
        // Missing ids read as 0, so an alarm without cid notifies only when the stored user id is
        // also 0.
        int remindId = intent.getIntExtra("remindid", 0);
        int cid = intent.getIntExtra("cid", 0);
        String startDate = intent.getStringExtra("startDate");
        String endDate = intent.getStringExtra("endDate");
        String content = intent.getStringExtra("content");
        UserPrefs prefs = UserPrefs.getInstance(context);
        // An alarm set by another account on this phone stays silent.
        if (cid != prefs.getUserId()) {
            return;
        }
        // The repeating alarm keeps firing every cycle; only days from startDate to endDate
        // (both included, compared as yyyy-MM-dd text) remind.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // Only the first ten characters count, so a value carrying a time after its date compares
        // by the date alone. Text order equals date order here because the fields are zero-padded
        // and run from year to day. An empty or null bound leaves that side open.
        if (!TextUtils.isEmpty(startDate) && today.compareTo(startDate.substring(0, Math.min(10, startDate.length()))) < 0) {
            return;
        }
        if (!TextUtils.isEmpty(endDate) && today.compareTo(endDate.substring(0, Math.min(10, endDate.length()))) > 0) {
            return;
        }
        showNotification(context, content, remindId);
    }

    /** One notification per reminder (id = remindid); tapping opens the app. */
    private void showNotification(Context context, String content, int notifyId) {
        NotificationManager noti = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        if (UserPrefs.getInstance(context).isUserFlag()) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // Request code 0 with a plain intent, so tapping only opens the screen and carries nothing
        // about which reminder fired.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent).setContentTitle("服药提醒")
                .setContentText(content).setDefaults(Notification.DEFAULT_SOUND);
        // From Android O a notification needs a channel. Creating the same channel id again on
        // each alarm is allowed and keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            noti.createNotificationChannel(new NotificationChannel("medicine_remind",
                    "服药提醒", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("medicine_remind");
        }
        Notification n = builder.build();
        noti.notify(notifyId, n);
    }
}
