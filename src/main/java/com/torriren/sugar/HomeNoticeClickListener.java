/*
 * Opens the notice page on tap, passing an intent for HomeNoticeActivity to the home activity's
 * throttled starter instead of starting it directly.
 */
package com.torriren.sugar;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.information.HomeNoticeActivity;

/**
 * 启动公告页面监听
 */
class HomeNoticeClickListener implements View.OnClickListener {
	private final BSKSugarHomeActivity homeActivity;

	HomeNoticeClickListener(BSKSugarHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeActivity.activity,
				HomeNoticeActivity.class);
		homeActivity.startActivityThrottled(intent);
	}

}
