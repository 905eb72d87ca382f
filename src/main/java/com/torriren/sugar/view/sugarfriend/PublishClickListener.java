/*
 * Handles the publish button in the title bar. Taps are ignored while loading. Otherwise it
 * captures the trimmed content, then either requests permissions for video or publishes straight
 * away.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * 标题栏“发表”响应
 */
class PublishClickListener implements View.OnClickListener {

	final SugarFriendPublishArticlesActivity activity;

	PublishClickListener(SugarFriendPublishArticlesActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View arg0) {

		// The loading check blocks repeated taps while a publish or upload is still running.
		if (activity.isLoading()) {
			return;
		}

		activity.content = activity.contentEdit.getText().toString().trim();
		// A visible video layout means the video must be uploaded first, so the flow goes through
		// requestPermissions instead of publishing directly.
		if (activity.showVideoLayout.getVisibility() == View.VISIBLE) {
			activity.requestPermissions();
		} else {
			activity.publishArticle();
		}
	}

}
