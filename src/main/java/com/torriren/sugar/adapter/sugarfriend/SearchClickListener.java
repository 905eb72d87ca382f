/*
 * Opens the community search list screen when the community list's search header is tapped. Only
 * the adapter's context is used, and it must be a BaseActivity for the cast to succeed.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunitySearchListActivity;

class SearchClickListener implements View.OnClickListener {
    final CommunityListAdapter.CommunitySearchHeaderHolder holder;
    final CommunityListAdapter adapter;
    
    SearchClickListener(CommunityListAdapter.CommunitySearchHeaderHolder communitysearchheaderholder, CommunityListAdapter communitylistadapter) {
        this.holder = communitysearchheaderholder;
        this.adapter = communitylistadapter;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) adapter.context).startActivityThrottled(new Intent(adapter.context, SugarFriendCommunitySearchListActivity.class));
    }
}
