/*
 * Routes the two choices of the camera popup straight to the publish activity: onPick starts
 * takePhoto and onTake starts selectImages, with no permission check in between.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.helper.PopupHelper;

/**
 * 图片文章发表使用的权限监听器
 */
class ArticleCameraPermissionListener implements PopupHelper.CameraCallback {

	final SugarFriendPublishArticlesActivity activity;

	ArticleCameraPermissionListener(SugarFriendPublishArticlesActivity context) {
		activity = context;
	}

	@Override
	public void onPick() {
		activity.takePhoto();
	}

	@Override
	public void onTake() {
		activity.selectImages();
	}
}
