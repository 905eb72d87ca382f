/*
 * Handles the server's answer to a comment sent from the feed. On a code of 1 it shows a success
 * toast and broadcasts refresh_sfs_community; any other code shows the server's message and sends
 * no broadcast.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.CommentDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * A comment or reply sent from the feed: shows the points it earned and reloads the feed.
 */
class CommunityCommentCallback implements ResponseCallback<CommentDataBean> {
    final SugarFriendsCommunityActivity activity;

    CommunityCommentCallback(SugarFriendsCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<CommentDataBean> response) {
        if (response.status.code == 1) {
            // Points are added to the toast only when data is present and its score is above zero.
            // For a score of 3 the text reads the success string, a space, the points string and
            // "+3".
            if (response.data != null && response.data.getScore() > 0) {
                activity.showToast(activity.getString(R.string.sugar_friend_comment_suc) + " "
                        + activity.getString(R.string.mycenter_integral) + "+" + response.data.getScore());
            } else {
                activity.showToast(activity.getString(R.string.sugar_friend_comment_suc));
            }
            activity.sendBroadcast(new Intent("refresh_sfs_community"));
        } else {
            activity.showToast(response.status.message);
        }
    }
}
