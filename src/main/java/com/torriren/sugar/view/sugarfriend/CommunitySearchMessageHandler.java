/*
 * On any message, broadcasts refresh_sfs_main and then refresh_sfclist, so the main sugar-friend
 * screen and CommunityListRefreshReceiver both reload. The message itself is not read.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CommunitySearchMessageHandler extends Handler {
    final SugarFriendCommunitySearchListActivity activity;

    CommunitySearchMessageHandler(SugarFriendCommunitySearchListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // 刷新糖友会 
        activity.sendBroadcast(
                new Intent("refresh_sfs_main"));
        activity.sendBroadcast(
                new Intent("refresh_sfclist"));
    }
}
