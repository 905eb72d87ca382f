/*
 * On any message, rebuilds the community list title, reloads communities from the first page and
 * broadcasts refresh_sfs_main, so MainRefreshReceiver reloads the main sugar-friend screen too.
 * The message contents are never read.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CommunityListMessageHandler extends Handler {
    final SugarFriendCommunityListActivity activity;

    CommunityListMessageHandler(SugarFriendCommunityListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // 糖友会数量变化 
        activity.initTitleBar();//更改总数
        // 刷新 
        activity.loadCommunities(false);
        activity.sendBroadcast(new Intent(
                "refresh_sfs_main"));
    }
}
