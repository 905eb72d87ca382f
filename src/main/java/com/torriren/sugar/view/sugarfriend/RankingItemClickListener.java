/*
 * Opens the ranking detail screen for the tapped row. It passes the row's client id and sort id as
 * strings, its total score, and the view's updateTime, and starts the activity through
 * BaseActivity's throttled start.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.BaseActivity;

/**
 * 积分排行项点击响应
 */   
class RankingItemClickListener implements AdapterView.OnItemClickListener {

	final SugarFriendRankingView owner;

	RankingItemClickListener(SugarFriendRankingView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read from the adapter's rankings list at the same position, so that list must
		// stay aligned with what the list view shows.
		if (position <= owner.adapter.getCount()) {
			Intent intent = new Intent(owner.context,
					SugarFriendRankingDetailActivity.class);
			intent.putExtra("sfRankdetail_userId", ""
					+ owner.adapter.getRankings().get(position)
							.getClientId());
			intent.putExtra("sfRankdetail_sortId", ""
					+ owner.adapter.getRankings().get(position)
							.getSortId());
			intent.putExtra("sfRankdetail_score", owner.adapter
					.getRankings().get(position).getTotalScore());
			// updateTime is the value last passed to SugarFriendRankingView.setData, or null if
			// setData has not been called yet.
			intent.putExtra("sfRankdetail_updateTime", owner.updateTime);
			((BaseActivity) owner.context).startActivityThrottled(intent);
		}
	}

}
