/*
 * Cancels notification id 0, the one MyReceiver posts, through MyReceiver's package-visible
 * notificationManager field. It does nothing while that field is still null, that is, before
 * showNotification has run on that instance.
 */
package com.torriren.sugar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClearNotificationReceiver extends BroadcastReceiver {
    final MyReceiver receiver;

    ClearNotificationReceiver(MyReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (receiver.notificationManager != null) {
            receiver.notificationManager.cancel(0);
        }

    }
}
