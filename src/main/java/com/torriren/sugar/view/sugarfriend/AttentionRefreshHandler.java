/*
 * Every message, whatever its what or payload, reruns the permission request, reloads the
 * attention list and sends the "refresh_sfs_main" and "refresh_sfclist" broadcasts so the
 * receiving screens refresh too.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * AttentionRefreshHandler: 消息Handler，刷新关注列表
 */
class AttentionRefreshHandler extends Handler {

    final SugarFriendAttentionActivity activity;

    AttentionRefreshHandler(SugarFriendAttentionActivity activity) {
        // The no-argument Handler binds to the constructing thread's Looper, so this must be
        // created on a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.requestPermissions();
        activity.loadAttentionList();
        Intent intent = new Intent("refresh_sfs_main");
        activity.sendBroadcast(intent);
        Intent intent2 = new Intent("refresh_sfclist");
        activity.sendBroadcast(intent2);
    }
}
