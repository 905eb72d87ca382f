/*
 * Does the same as the join flow, but for leaving a community from the search results. On code 1
 * it broadcasts refresh_sfs_main, sets the community's isJoin to 0 and redraws the adapter. Any
 * other code only hides the loading indicator.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LeaveCommunityCallback implements ResponseCallback<NoDataBean> {

	final LookDoctorSearchClickListener owner;
	final CommunityBean bean;

	LeaveCommunityCallback(LookDoctorSearchClickListener owner, CommunityBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onRequestStart() {
		owner.activity.showLoading();
	}

	@Override
	public void onResult(ResponseWrapper<NoDataBean> wrapper) {
		owner.activity.hideLoading();
		if (wrapper.result.code == 1) {
			owner.activity.sendBroadcast( new Intent( "refresh_sfs_main" ) );
			this.bean.setIsJoin( 0 );
			owner.activity.resultAdapter.notifyDataSetChanged();
		}
	}
}
