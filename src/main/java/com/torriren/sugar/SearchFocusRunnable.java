/*
 * When run, logs a marker line and requests permissions through PermissionUtils for the held
 * activity's activity field.
 */
package com.torriren.sugar;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;

class SearchFocusRunnable implements java.lang.Runnable {
    private final BaseActivity activity;
	SearchFocusRunnable(BaseActivity dbHelper) {
		this.activity = dbHelper;
	}
	@Override
	public void run() {
		Logger.error("搜索焦点", "===");
		PermissionUtils.requestPermissions(activity.activity);
	}
}
