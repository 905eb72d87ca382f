/*
 * Fills the activity's shared articleBean with the current user, the given text, activity.url and
 * one compressed PNG of the bitmap. It then posts RankingDetailSubmitRunnable to the UI thread,
 * which reads the bean, so every field is set before submission.
 */
package com.torriren.sugar.view.sugarfriend;

import android.graphics.Bitmap;
import android.util.Base64;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleUploadImageBean;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.helper.ImageUtils2;
import com.torriren.sugar.helper.PreferenceHelper;

class RankingDetailPublishTask implements Runnable {

    final SugarFriendRankingDetailActivity activity;
    final String content;
    final Bitmap image;

    RankingDetailPublishTask(SugarFriendRankingDetailActivity activity, String content, Bitmap image) {
        this.activity = activity;
        this.content = content;
        this.image = image;
    }

    @Override
    public void run() {
        // Without an articleBean nothing is built or posted, so no publish callback ever fires.
        if (activity.articleBean == null)
            return;

        activity.articleBean.setUserId(UserPrefs.getInstance(activity.activity).getUserId());
        activity.articleBean.setUserType("0");
        activity.articleBean.setTyhId("10000");
        // Only a stored id of 0 or more replaces the bean's topic id; the -1 default or any
        // negative value keeps the existing one.
        int topicId = PreferenceHelper.getInstance(activity.activity).getInt("topicIdForRankDetailShare", -1);
        if (topicId >= 0) {
            activity.articleBean.setTopicId(topicId);
        }
        activity.articleBean.setContent(content);
        activity.articleBean.setCategory(10);
        // Clearing first stops repeated shares from stacking images; each run adds at most one.
        activity.articleBean.getImageArray().clear();
        activity.articleBean.setLinkUrl(activity.url);

        SugarFriendPublishArticleUploadImageBean bean;
        Bitmap bitmap = image;
        bitmap = ImageUtils2.compressToSize(bitmap, 200, "png");
        byte[] bytes = FileUtils2.compressBytes(bitmap, 100);
        // If compression yields no bytes, the article is still submitted, with no image.
        if (bytes != null) {
            bean = new SugarFriendPublishArticleUploadImageBean();
            bean.setImageData(new String(Base64.encode(bytes, Base64.DEFAULT)));
            bean.setImageName("排行详情.png");
            activity.articleBean.getImageArray().add(bean);
        }

        activity.runOnUiThread(new RankingDetailSubmitRunnable(this));
    }

}
