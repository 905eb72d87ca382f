/*
 * On a tab click from JoinedFriendAdapter, broadcasts refresh_main_tab with the extra goto set to
 * 3. The tab name passed in is not used.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.adapter.sugarfriend.JoinedFriendAdapter;

class JoinedFriendTabListener implements JoinedFriendAdapter.OnTabClickListener {
	final JoinedFriendsCallback owner;

	JoinedFriendTabListener(JoinedFriendsCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onTabClick(String name) {
		Intent i = new Intent("refresh_main_tab");
		i.putExtra("goto", 3);
		owner.activity.sendBroadcast(i);
	}
}
