/*
 * Forwards any click on the ranking detail screen to the activity's requestPermissions.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

class RankingDetailClickListener implements View.OnClickListener {

	final SugarFriendRankingDetailActivity activity;

	RankingDetailClickListener(SugarFriendRankingDetailActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View arg0) {
		activity.requestPermissions();
	}
}
