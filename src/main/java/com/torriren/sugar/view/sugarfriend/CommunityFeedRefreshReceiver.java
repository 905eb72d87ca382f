/*
 * A broadcast receiver that, for any intent it is given, sets the feed back to its first page and
 * asks the activity to load it.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "refresh_sfs_community": reloads the first page of the feed.
 */
class CommunityFeedRefreshReceiver extends BroadcastReceiver {
    final SugarFriendsCommunityActivity activity;

    CommunityFeedRefreshReceiver(SugarFriendsCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Page must be 1 before loading, because the feed callback clears the old articles and
        // refills the header only when page is 1.
        activity.page = 1;
        activity.loadPage();
    }
}
