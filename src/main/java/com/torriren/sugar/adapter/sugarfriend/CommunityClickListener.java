/*
 * Opens the community detail screen when a community row is tapped, passing that community's id
 * and join state as extras. The adapter's context is cast to BaseActivity, so the list must be
 * hosted by one or the tap throws ClassCastException.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunityDetailActivity;

class CommunityClickListener implements View.OnClickListener {
    /**
     * Held only to reach the adapter's context at click time.
     */
    final CommunityListAdapter adapter;
    final CommunityBean community;

    CommunityClickListener(CommunityListAdapter communitylistadapter, CommunityBean communitybean) {
        this.adapter = communitylistadapter;
        this.community = communitybean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SugarFriendCommunityDetailActivity.class);
        intent.putExtra("id", community.getTyhId());
        intent.putExtra("isJoin", community.getIsJoin());
        ((BaseActivity) adapter.context).startActivityThrottled(intent);
    }
}
