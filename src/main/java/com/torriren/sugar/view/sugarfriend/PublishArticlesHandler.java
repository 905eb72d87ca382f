/*
 * Handles messages on the publish screen: message 10 triggers publishing, and any other message
 * updates the link area from a "addarticlelinks_txt" string in the message data.
 */
package com.torriren.sugar.view.sugarfriend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;

class PublishArticlesHandler extends Handler {

	final SugarFriendPublishArticlesActivity activity;

	PublishArticlesHandler(SugarFriendPublishArticlesActivity context) {
		this.activity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgWhat = msg.what;
		// VodUploadListener sends what 10 after a video upload succeeds, so publishing continues
		// once the video has a server id.
		if (msgWhat == 10) {
			activity.publishArticle();
		} else {
			String text = msg.getData().getString("addarticlelinks_txt");
			// An empty or missing link hides the link row, shows the add-link image and clears the
			// text. A non-empty link does the reverse and shows the link text.
			if (TextUtils.isEmpty(text)) {
				activity.findViewById(
						R.id.activity_sf_publish_articles_lv_updatelink)
						.setVisibility(View.GONE);
				activity.linkImage.setVisibility(View.VISIBLE);
				activity.linkText.setText("");
			} else {
				activity.findViewById(
						R.id.activity_sf_publish_articles_lv_updatelink)
						.setVisibility(View.VISIBLE);
				activity.linkImage.setVisibility(View.GONE);
				activity.linkText.setText(text);
			}
		}
	}
}
