/*
 * After a request sent by JoinCommunityClickListener succeeds with code 1, broadcasts
 * refresh_sfs_main so the main screen reloads, then flips the activity's follow state with
 * toggleFollow. Other codes and errors change nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class RefreshSfsCallback implements ResponseCallback<NoDataBean> {

	final JoinCommunityClickListener owner;

	RefreshSfsCallback(JoinCommunityClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ResponseWrapper<NoDataBean> response) {
		if (response.header.code == 1) {
			owner.activity.sendBroadcast(new Intent(
					"refresh_sfs_main"));
			owner.activity.toggleFollow();
		}

	}

	@Override
	public void onError() {
	}
}
