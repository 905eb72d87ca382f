package com.torriren.sugar.view.huanxin;

import com.hyphenate.chat.EMMessage;

import android.content.Intent;

/**
 * What a chat notification shows and opens, given by the app.
 */
public class ChatNotifier {

    public interface NotifyCallback {
        /** The screen a tap on the notification opens. */
        Intent buildIntent(EMMessage message);

        String getTitle(EMMessage message);

        String getTitle(EMMessage message, int fromUsersNum, int messageNum);

        String getSubtitle(EMMessage message);

        int getPriority(EMMessage message);
    }

    private static NotifyCallback notifyCallback;

    /** Set by the application at start. */
    public static void setNotifyCallback(NotifyCallback callback) {
        notifyCallback = callback;
    }

    public static NotifyCallback getNotifyCallback() {
        return notifyCallback;
    }
}
