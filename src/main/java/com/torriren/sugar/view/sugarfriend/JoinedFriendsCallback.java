/*
 * Renders the joined-communities response on SugarFriendMainActivity. It first ends a network
 * refresh and hides the loading and error views. On code 1 it then chooses between the no-join
 * panel and the joined list. The joined list is refilled in place, and both adapters are created
 * once and reused by later responses. The unread badge is updated from the same response whenever
 * the code is 1.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.JoinedFriendAdapter;
import com.torriren.sugar.adapter.sugarfriend.TyhIntroAdapter;
import com.torriren.sugar.bean.sugarfriend.JoinSugarFriendsListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class JoinedFriendsCallback implements
		ResponseCallback<JoinSugarFriendsListBean> {

	final SugarFriendMainActivity activity;

	JoinedFriendsCallback(SugarFriendMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ResponseWrapper<JoinSugarFriendsListBean> response) {
		if (!response.header.isCache) {
			activity.refreshView.finishRefresh();
		}
		activity.hideLoading();
		activity.hideNetError();
		if (response.header.code == 1) {
			if (response.data != null) {
				JoinSugarFriendsListBean d = response.data;
				// A null joined list is handled like null data below: the no-join panel and the
				// not-following button are shown, and the list and the following button are
				// hidden.
				if (d.getJoinedList() == null) {
					activity.findViewById(R.id.activity_sf_nojoin).setVisibility(
							View.VISIBLE);
					activity.findViewById(R.id.activity_sugersink_lv).setVisibility(
							View.GONE);
					activity.findViewById(R.id.activity_sugersink_yesattention_btn)
							.setVisibility(View.GONE);
					activity.findViewById(R.id.activity_sugersink_noattention_btn)
							.setVisibility(View.VISIBLE);
				} else {
					activity.findViewById(R.id.activity_sf_nojoin).setVisibility(
							View.GONE);
					activity.findViewById(R.id.activity_sugersink_lv).setVisibility(
							View.VISIBLE);
					activity.findViewById(R.id.activity_sugersink_noattention_btn)
							.setVisibility(View.GONE);
					activity.findViewById(R.id.activity_sugersink_yesattention_btn)
							.setVisibility(View.VISIBLE);
					// joinedList is cleared and refilled rather than replaced; it is the same list
					// that is handed to JoinedFriendAdapter when that adapter is first created.
					activity.joinedList.clear();
					activity.joinedList.addAll(d.getJoinedList());
					if (activity.joinedFriendAdapter == null) {
						activity.joinedFriendAdapter = new JoinedFriendAdapter(activity.activity,
								activity.joinedList, new JoinedFriendTabListener(this));
					}
					activity.sugarSinkListView.setAdapter(activity.joinedFriendAdapter);
					activity.joinedFriendAdapter.notifyDataSetChanged();
					// TyhIntroAdapter is built only once, from the first response's intro data;
					// later responses reuse it and their getTyhIntro value is not passed in.
					if (activity.tyhIntroAdapter == null) {
						activity.tyhIntroAdapter = new TyhIntroAdapter(activity.activity,
								d.getTyhIntro());
					}
					activity.tyhIntroListView.setAdapter(activity.tyhIntroAdapter);
					activity.tyhIntroAdapter.notifyDataSetChanged();
				}
			} else {
				activity.findViewById(R.id.activity_sf_nojoin).setVisibility(
						View.VISIBLE);
				activity.findViewById(R.id.activity_sugersink_lv).setVisibility(
						View.GONE);
				activity.findViewById(R.id.activity_sugersink_yesattention_btn)
						.setVisibility(View.GONE);
				activity.findViewById(R.id.activity_sugersink_noattention_btn)
						.setVisibility(View.VISIBLE);
			}
			// This also runs when response.data is null, so updateUnreadBadge receives null in
			// that case.
			activity.updateUnreadBadge(response.data);
		}
	}

	@Override
	public void onError() {
	}

}
