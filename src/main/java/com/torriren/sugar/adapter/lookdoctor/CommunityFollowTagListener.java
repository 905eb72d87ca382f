/*
 * Click handler for a community row's follow text label, with the same toggle logic as the
 * button's handler: it sends false when getIsJoin() is 1 and true otherwise.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.view.View;

import com.torriren.sugar.bean.sugarfriend.CommunityBean;

class CommunityFollowTagListener implements View.OnClickListener {

    final CommunityBean community;

    final SearchResultAdapter adapter;

    CommunityFollowTagListener(SearchResultAdapter adapter, CommunityBean community) {
        this.adapter = adapter;
        this.community = community;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onCommunityToggled(community, community.getIsJoin() != 1);
    }
}
