/*
 * Handles the camera popup for video articles: picking asks for storage, camera and microphone
 * permissions, and the other choice opens video selection on the activity.
 */
package com.torriren.sugar.view.sugarfriend;

import android.Manifest;

import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PopupHelper;

/**
 * 视频文章发表使用的权限监听器
 */
class ArticleVideoPermissionListener implements PopupHelper.CameraCallback {

	final SugarFriendPublishArticlesActivity activity;

	ArticleVideoPermissionListener(SugarFriendPublishArticlesActivity context) {
		activity = context;
	}

	@Override
	public void onPick() {
		// The request code is 0. initTitleBar runs only when requestPermissions returns true; on a
		// false result this method does nothing more.
		if (PermissionUtils.requestPermissions(activity.activity,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA,
						Manifest.permission.RECORD_AUDIO }, 0)) {
			activity.initTitleBar();
		}
	}

	@Override
	public void onTake() {
		activity.selectVideo();
	}

}
