/*
 * Opens the search-all-members screen from the member list header. It passes the adapter's tyhId
 * as "id" and its isJoin flag as "isJoin". The adapter's context must be a BaseActivity, because
 * the launch goes through its startActivityThrottled.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunitySearchAllMemberActivity;

class SearchMemberClickListener implements View.OnClickListener {
	/**
	 * 成员列表条目
	 */
	final MemberAdapter.MemberHeaderHolder holder;

	/**
	 * 父Adapter
	 */
	final MemberAdapter adapter;

	SearchMemberClickListener(MemberAdapter.MemberHeaderHolder holder,
			MemberAdapter adapter) {
		super();
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context,
				SugarFriendCommunitySearchAllMemberActivity.class);
		i.putExtra("id", adapter.tyhId);
		i.putExtra("isJoin", adapter.isJoin);
		BaseActivity activity = (BaseActivity) adapter.context;
		activity.startActivityThrottled(i);

	}

}
