/*
 * Click handler for a community row's follow button; it sends the community to the adapter's
 * listener with false when getIsJoin() returns 1 and true for any other value.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.view.View;

import com.torriren.sugar.bean.sugarfriend.CommunityBean;

class CommunityFollowListener implements View.OnClickListener {

    final CommunityBean community;

    final SearchResultAdapter adapter;

    CommunityFollowListener(SearchResultAdapter adapter, CommunityBean community) {
        this.adapter = adapter;
        this.community = community;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onCommunityToggled(community, community.getIsJoin() != 1);
    }
}
