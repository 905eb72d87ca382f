/*
 * Handles the camera popup for articles with an image list: picking takes a photo only when
 * permissions are already held, and the other choice opens image selection.
 */
package com.torriren.sugar.view.sugarfriend;

import android.Manifest;

import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PopupHelper;

/**
 * 包含图片列表的文章发表使用的相机权限监听器
 */
class ArticleImagePermissionListener implements PopupHelper.CameraCallback {

	final SugarFriendPublishArticlesActivity activity;

	ArticleImagePermissionListener(SugarFriendPublishArticlesActivity context) {
		activity = context;
	}

	@Override
	public void onPick() {
		// Storage write and camera must both already be granted. If either is missing, onPick does
		// nothing, and no permission request is made from here.
		if (PermissionUtils.hasPermission(activity.activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& PermissionUtils.hasPermission(activity.activity,
						Manifest.permission.CAMERA)) {
			activity.takePhoto();
		}
	}

	@Override
	public void onTake() {
		activity.selectImages();
	}

}
