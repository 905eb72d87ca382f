/*
 * A Handler that answers every message, whatever its what or contents, by broadcasting
 * refresh_sfs_community from the article activity.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Any message tells the community feed to reload.
 */
class RefreshMainTabHandler extends Handler {
    final SFCInformationActivity activity;

    RefreshMainTabHandler(SFCInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message itself is never read, so each message delivered, delayed or not, sends
        // exactly one broadcast.
        activity.sendBroadcast(new Intent("refresh_sfs_community"));
    }
}
