/*
 * Click handler for a whole community row; it forwards its stored community record to the
 * adapter's listener as the selected community, apart from the follow controls.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.view.View;

import com.torriren.sugar.bean.sugarfriend.CommunityBean;

class CommunityItemClickListener implements View.OnClickListener {

    final CommunityBean community;

    final SearchResultAdapter adapter;

    CommunityItemClickListener(SearchResultAdapter adapter, CommunityBean community) {
        this.adapter = adapter;
        this.community = community;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onCommunitySelected(community);
    }
}
