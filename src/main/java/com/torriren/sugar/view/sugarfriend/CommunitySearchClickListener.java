/*
 * Any click on the attached view just calls clearSearch on SugarFriendCommunitySearchListActivity;
 * the clicked view itself is not inspected.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

class CommunitySearchClickListener implements View.OnClickListener {
    final SugarFriendCommunitySearchListActivity activity;

    CommunitySearchClickListener(SugarFriendCommunitySearchListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.clearSearch();
    }
}
