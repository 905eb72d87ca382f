/*
 * Posts a system notification for a chat message while the app's process is not in the foreground.
 * ChatHelper calls onNewMessage once for each saved message. The static NotifyCallback is set by
 * the app and supplies the tap intent, title, subtitle and priority; until it is set, no
 * notification is posted.
 */
package com.torriren.sugar.view.huanxin;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.torriren.sugar.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

/**
 * Posts a notification for a chat message that arrives while the app is in the background. What
 * it shows and opens comes from the app's NotifyCallback.
 */
public class ChatNotifier {
    /**
     * Used both as the notification id and as the PendingIntent request code, so a new message
     * replaces the one existing notification instead of adding another.
     */
    private static final int NOTIFY_ID = 341;
    private static NotifyCallback notifyCallback;

    public static void setNotifyCallback(NotifyCallback callback) {
        notifyCallback = callback;
    }

    /**
     * Does nothing while one of the app's screens is in front, or before a callback is set.
     */
    static void onNewMessage(Context context, EMMessage message) {
        if (notifyCallback == null || isForeground(context)) {
            return;
        }
        Intent intent = notifyCallback.buildIntent(message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Because the request code never changes, FLAG_UPDATE_CURRENT puts this message's intent
        // extras into the earlier PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = notifyCallback.getSubtitle(message);
        // Falls back to the raw text of a text message when the callback gives no subtitle; any
        // other body type then shows no content text.
        if (text == null && message.getBody() instanceof EMTextMessageBody) {
            text = ((EMTextMessageBody) message.getBody()).getMessage();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(notifyCallback.getTitle(message))
                .setContentText(text)
                .setPriority(notifyCallback.getPriority(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, builder.build());
    }

    private static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as background, so the notification is still posted.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only the process named after the package is checked; any importance other than
                // foreground, and a missing entry, count as background.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public interface NotifyCallback {
        /** The screen a tap on the notification opens. */
        Intent buildIntent(EMMessage message);

        String getTitle(EMMessage message);

        String getTitle(EMMessage message, int fromUsersNum, int messageNum);

        String getSubtitle(EMMessage message);

        int getPriority(EMMessage message);
    }
}
