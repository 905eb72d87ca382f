package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.view.View;

/**
 * The publish button of the feed: opens the editor for this group and, on a topic page, that topic.
 */
class CommunityPublishClickListener implements View.OnClickListener {
    final SugarFriendsCommunityActivity activity;

    CommunityPublishClickListener(SugarFriendsCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, SugarFriendPublishArticlesActivity.class);
        intent.putExtra("tyhId", activity.tyhId);
        intent.putExtra("topicId", activity.topicId);
        intent.putExtra("topicName", activity.topicName);
        activity.startActivityThrottled(intent);
    }
}
