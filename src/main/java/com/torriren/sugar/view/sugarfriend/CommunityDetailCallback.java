/*
 * Applies a community detail response to SugarFriendCommunityDetailActivity. It ends the
 * pull-to-refresh only for network replies, not cached ones. It then empties and refills the
 * adapter's doctor list and syncs isJoin and the follow button.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.bean.sugarfriend.CommunityDetailBean;
import com.torriren.sugar.bean.sugarfriend.DoctorBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CommunityDetailCallback implements
		ResponseCallback<CommunityDetailBean> {

	final SugarFriendCommunityDetailActivity activity;

	CommunityDetailCallback(SugarFriendCommunityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ResponseWrapper<CommunityDetailBean> response) {
		if (!response.header.isCache) {
			activity.refreshView.finishRefresh();
		}
		// Doctors are cleared before the code is checked, so a reply with any code other than 1
		// leaves the list empty once notifyDataSetChanged runs.
		activity.adapter.getDoctors().clear();
		activity.hideNetError();
		if (response.header.code == 1) {
			CommunityDetailBean c = response.data;
			activity.adapter.setDetail(c);
			for (DoctorBean d : c.getDoctorList()) {
				activity.adapter.getDoctors().add(d);
			}
			activity.adapter.setDetail(c);
			activity.isJoin = c.getIsJoin();
			activity.updateFollowButton();
		}
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError() {
	}
}
