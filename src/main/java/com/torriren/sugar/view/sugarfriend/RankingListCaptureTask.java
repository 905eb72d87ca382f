/*
 * Prepares the activity's articleBean for a ranking post, then hands publishing to
 * RankingListPublishRunnable on the UI thread. It sets the user, group, optional topic, text,
 * category and share link, and clears any old images. It then draws the list view into a bitmap
 * and attaches the compressed picture as a Base64 image.
 */
package com.torriren.sugar.view.sugarfriend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleUploadImageBean;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.helper.ImageUtils2;
import com.torriren.sugar.helper.PreferenceHelper;

/**
 * Posts the ranking to the sugar-friend group: a picture of the list on screen with the share
 * text, as the ranking detail's RankingDetailPublishTask does for its page.
 */
class RankingListCaptureTask implements Runnable {
    final SugarFriendRankingListActivity activity;
    final String content;

    RankingListCaptureTask(SugarFriendRankingListActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        // Without an articleBean, nothing is prepared and nothing is published.
        if (activity.articleBean == null)
            return;
        activity.articleBean.setUserId(UserPrefs.getInstance(activity.activity).getUserId());
        activity.articleBean.setUserType("0");
        activity.articleBean.setTyhId("10000");
        // A stored topic id of -1, the default when none is saved, is left off the article; any
        // value of 0 or above is set.
        int topicId = PreferenceHelper.getInstance(activity.activity).getInt("topicIdForRankShare", -1);
        if (topicId >= 0) {
            activity.articleBean.setTopicId(topicId);
        }
        activity.articleBean.setContent(content);
        activity.articleBean.setCategory(6);
        // Images from an earlier run are cleared so that a second share carries only the new
        // picture.
        activity.articleBean.getImageArray().clear();
        activity.articleBean.setLinkUrl(activity.shareUrl);
        // Width and height are raised to at least 1 because createBitmap throws on a zero size,
        // for example before the list has been laid out. Such a bitmap stays blank.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, activity.listView.getWidth()),
                Math.max(1, activity.listView.getHeight()), Bitmap.Config.ARGB_8888);
        activity.listView.draw(new Canvas(shot));
        byte[] bytes = FileUtils2.compressBytes(ImageUtils2.compressToSize(shot, 200, "png"), 100);
        // If compression gives null, the post still goes out, only without a picture.
        if (bytes != null) {
            SugarFriendPublishArticleUploadImageBean bean = new SugarFriendPublishArticleUploadImageBean();
            // Base64.DEFAULT breaks the encoded text into lines, so the image string contains
            // newlines.
            bean.setImageData(new String(Base64.encode(bytes, Base64.DEFAULT)));
            bean.setImageName("排行榜.png");
            activity.articleBean.getImageArray().add(bean);
        }
        activity.runOnUiThread(new RankingListPublishRunnable(activity));
    }
}
