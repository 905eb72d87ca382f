/*
 * Fills the activity's article bean from the screen state, then hands off to the matching publish
 * runnable on the UI thread. A visible video layout selects the video path, which builds the video
 * URL from videoId. Otherwise every selected image is downsampled, compressed and Base64-encoded
 * into the article's image array. The activity fields it reads must be set before it runs.
 */
package com.torriren.sugar.view.sugarfriend;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleUploadImageBean;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.helper.ImageUtils2;
import com.torriren.sugar.address.UserPrefs;

/**
 * 准备文章发表所需的数据
 */
class ImagePublishDataRunnable implements Runnable {

	final SugarFriendPublishArticlesActivity activity;

	ImagePublishDataRunnable(SugarFriendPublishArticlesActivity context) {
		this.activity = context;
	}

	@Override
	public void run() {
		// With no article bean there is nothing to fill, so neither publish runnable is posted.
		if (activity.article == null) {
			return;
		}

		activity.article.setUserId(UserPrefs.getInstance(activity.activity)
				.getUserId());
		activity.article.setUserType("0");
		activity.article.setTyhId(activity.userId);
		activity.article.setContent("" + activity.content);
		activity.article.setCategory(activity.articleType);
		activity.article.setTopicId(activity.topicId);
		
		// The location is the city plus the place name when a name exists. For example, city "A"
		// and name "B" give "A · B"; with an empty name it is just the city.
		if (!TextUtils.isEmpty(activity.locationName)) {
			activity.article.setLocation(activity.locationCity + " · "
					+ activity.locationName);
		} else {
			activity.article.setLocation(activity.locationCity);
		}

		// The image array is cleared first, so a repeated publish does not send images left over
		// from an earlier attempt.
		activity.article.getImageArray().clear();
		activity.article.setLinkUrl("" + activity.linkText.getText().toString());

		// The visibility of the video layout is what decides video versus image publishing. The
		// video path relies on videoId, which VodUploadListener sets after a successful upload.
		if (activity.showVideoLayout.getVisibility() == View.VISIBLE) {
			activity.article.setSvURL("https://video.example/"
					+ activity.videoId);
			activity.runOnUiThread(new VideoPublishRunnable(this));
		} else {

			// 压缩、转化原始图片
			for (int i = 0; i < activity.selectedImages.size(); i++) {
				SugarFriendPublishArticleUploadImageBean imageBean = new SugarFriendPublishArticleUploadImageBean();
				// Each file is decoded with a sampling target of 200 and then encoded at quality
				// 100.
				Bitmap sampledImage = ImageUtils2.decodeSampledFile(
						activity.selectedImages.get(i), 200);
				byte[] bitmapBytes = FileUtils2.bitmapToBytes(sampledImage, 100);
				// An image whose bytes come back null is skipped. The array can therefore hold
				// fewer entries than selectedImages, and each entry is named by its file path.
				if (bitmapBytes != null) {
					imageBean.setImageData(new String(Base64.encode(
							bitmapBytes, Base64.DEFAULT)));
					imageBean
							.setImageName(activity.selectedImages.get(i));
					activity.article.getImageArray().add(imageBean);
				}

			}

			activity.runOnUiThread(new ImagePublishRunnable(this));
		}
	}

}
