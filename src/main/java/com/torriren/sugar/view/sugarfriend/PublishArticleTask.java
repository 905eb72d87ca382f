/*
 * Fills the activity's shared articleBean with the user, fixed type and group ids, the optional
 * topic, the text, and a PNG made from the bitmap. It then posts PublishArticleUiTask to the UI
 * thread to send it. If articleBean is null, nothing is sent.
 */
package com.torriren.sugar.view.sugarfriend;

import android.graphics.Bitmap;
import android.util.Base64;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleUploadImageBean;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.helper.ImageUtils2;
import com.torriren.sugar.helper.PreferenceHelper;

class PublishArticleTask implements Runnable {
	final WapActivity activity;
	final String content;
	final Bitmap bitmap;

	PublishArticleTask(WapActivity activity, String content, Bitmap bitmap) {
		this.activity = activity;
		this.content = content;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (activity.articleBean != null) {
			activity.articleBean.setUserId(UserPrefs.getInstance(activity.context).getUserId());
			activity.articleBean.setUserType("0");
			activity.articleBean.setTyhId("10000");
			// A stored topic id is used only when it is 0 or more. Otherwise the bean keeps
			// whatever topic it already has.
			int topicId = PreferenceHelper.getInstance(activity.context).getInt("topicIdForBloodSugarShare", -1);
			if (topicId >= 0) {
				activity.articleBean.setTopicId(topicId);
			}
			activity.articleBean.setContent(content);
			activity.articleBean.setCategory(-1);
			// The image list is cleared first, so the article carries at most the one image built
			// below.
			activity.articleBean.getImageArray().clear();
			activity.articleBean.setLinkUrl("");

			// 生成图片字节流
			SugarFriendPublishArticleUploadImageBean imageBean = new SugarFriendPublishArticleUploadImageBean();
			byte[] bitmapData = FileUtils2.compressBytes(ImageUtils2.compressToSize(bitmap, 200, "png"), 100);
			// If compression returns null, the article is still published, with no image.
			if (bitmapData != null) {
				// Base64.DEFAULT inserts line breaks into the encoded text.
				imageBean.setImageData(new String(Base64.encode(bitmapData, Base64.DEFAULT)));
				imageBean.setImageName("血糖.png");
				activity.articleBean.getImageArray().add(imageBean);
			}

			activity.runOnUiThread(new PublishArticleUiTask(this));
		}
	}
}
