/*
 * When run, logs the user out and redirects to login if they are a guest and the user flag is not
 * set; otherwise it does nothing.
 */
package com.torriren.sugar;

import android.content.Context;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.SessionUtils;

/**
 * 游客模式且无用户标记时,退出登录
 */
class LoginCheckRunnable implements Runnable {
	private final BSKSugarHomeActivity homeActivity;

	LoginCheckRunnable(BSKSugarHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void run() {

		if (UserPrefs.getInstance(homeActivity.activity).isGuest()
				&& !UserPrefs.getInstance(homeActivity.activity).isUserFlag()) {
			SessionUtils.logoutAndRedirectToLogin((Context) homeActivity.activity);
		}
	}
}
