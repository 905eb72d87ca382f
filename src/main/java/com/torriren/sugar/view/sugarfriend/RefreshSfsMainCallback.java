/*
 * Handles a reply like RefreshSfsCallback, but is reached through FollowConfirmListener's owner.
 * On code 1 it broadcasts refresh_sfs_main and calls toggleFollow on that owner's activity; other
 * codes and errors are ignored.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class RefreshSfsMainCallback implements ResponseCallback<NoDataBean> {

	final FollowConfirmListener owner;

	RefreshSfsMainCallback(FollowConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ResponseWrapper<NoDataBean> response) {
		if (response.header.code == 1) {
			owner.owner.activity.sendBroadcast(new Intent(
					"refresh_sfs_main"));
			owner.owner.activity.toggleFollow();
		}
	}

	@Override
	public void onError() {
	}
}
