/*
 * Answers a delete request from the feed. A code of 1 shows the delete-success toast and
 * broadcasts refresh_sfs_community, while any other code shows only the server's message.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * A post or a comment deleted from the feed: reloads the feed.
 */
class CommunityDeleteCallback implements ResponseCallback<NoDataBean> {
    final SugarFriendsCommunityActivity activity;

    CommunityDeleteCallback(SugarFriendsCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        if (response.status.code == 1) {
            activity.showToast(activity.getString(R.string.tip_delete_suc));
            // Nothing is removed from the list here; the feed changes only through whatever
            // handles the refresh_sfs_community broadcast.
            activity.sendBroadcast(new Intent("refresh_sfs_community"));
        } else {
            activity.showToast(response.status.message);
        }
    }
}
