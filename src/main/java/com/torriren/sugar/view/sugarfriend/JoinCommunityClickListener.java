/*
 * Handles the join button on a community detail screen once SessionUtils confirms a login. A
 * member (isJoin 1) is asked to confirm leaving through FollowConfirmListener; anyone else joins
 * at once via joinTopic with a RefreshSfsCallback.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.ApiClient;

/**
 * JoinCommunityClickListener: 加入糖友汇监听事件
 */
class JoinCommunityClickListener implements View.OnClickListener {

    final SugarFriendCommunityDetailActivity activity;

    JoinCommunityClickListener(SugarFriendCommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SessionUtils.ensureLoggedIn(activity.activity, true)) {
            // Only the exact value 1 counts as joined; every other isJoin value takes the join
            // path.
            if (activity.isJoin == 1) {
                activity.dialogHelper.showDialog(activity.getString(R.string.sugar_friend_follow_tip),
                        activity.getString(R.string.ensure), activity.getString(R.string.cancel),
                        new FollowConfirmListener(this));
            } else {
                ApiClient.getInstance().joinTopic(activity.activity, activity.communityId,
                        new RefreshSfsCallback(this));
            }
        }
    }
}
