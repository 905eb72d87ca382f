/*
 * Routes two broadcast actions to SugarFriendCommunityListActivity: refresh_sfclist reloads
 * communities from the first page, and perrefresh_sfclist only resets paging. Any other action is
 * ignored.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommunityListRefreshReceiver extends BroadcastReceiver {
    final SugarFriendCommunityListActivity activity;

    CommunityListRefreshReceiver(SugarFriendCommunityListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing.
        if ("refresh_sfclist".equals(
                intent.getAction())) {
            activity.loadCommunities(false);
        } else if ("perrefresh_sfclist".equals(intent.getAction())) {
            activity.resetPaging();
        }
    }
}
