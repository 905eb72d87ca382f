/*
 * Fills the activity's shared article with the user, fixed type fields, an optional topic, the
 * edited text and one PNG image. It then posts the publish call to the UI thread. The article
 * object is reused, so its image list and link are reset on each run.
 */
package com.torriren.sugar.view.manager;

import android.graphics.Bitmap;
import android.util.Base64;

import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleUploadImageBean;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.helper.ImageUtils2;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.address.UserPrefs;

/**
 * Builds the share article payload and posts it to the sugar friends publish API.
 */
class SugarCompositeScoresShareImageRunnable implements Runnable
{
    final SugarCompositeScoresActivity activity;
    final String content;
    /**
     * The screenshot to attach; it is compressed and Base64-encoded in run.
     */
    final Bitmap bitmap;

    SugarCompositeScoresShareImageRunnable(SugarCompositeScoresActivity activity, String content, Bitmap bitmap)
    {
        this.activity = activity;
        this.content = content;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // With no article, the run does nothing: no fields are set and nothing is published.
        if (this.activity.article != null) {
            this.activity.article.setUserId(UserPrefs.getInstance(this.activity.activity).getUserId());
            this.activity.article.setUserType("0");
            this.activity.article.setTyhId("10000");
            // A missing preference gives -1, which is skipped, so the article keeps whatever topic
            // it already had.
            int topicId = PreferenceHelper.getInstance(this.activity.activity).getInt("topicIdForBloodSugarShare", -1);
            if (topicId >= 0) {
                this.activity.article.setTopicId(topicId);
            }
            this.activity.article.setContent(this.content);
            this.activity.article.setCategory(-1);
            // Images from an earlier share are cleared so only this screenshot is sent.
            this.activity.article.getImageArray().clear();
            this.activity.article.setLinkUrl("");
            SugarFriendPublishArticleUploadImageBean imageBean = new SugarFriendPublishArticleUploadImageBean();
            byte[] imageBytes = FileUtils2.toBytes(ImageUtils2.compressToSize(this.bitmap, 200, "png"), 100);
            // If compression yields no bytes, the article is still published, just without an
            // image.
            if (imageBytes != null) {
                // Flag 0 is Base64.DEFAULT encoding of the PNG bytes.
                imageBean.setImageData(new String(Base64.encode(imageBytes, 0)));
                imageBean.setImageName("血糖.png");
                this.activity.article.getImageArray().add(imageBean);
            }
            // The publish call is handed to the UI thread rather than made from the thread that
            // runs this.
            this.activity.runOnUiThread(new SugarCompositeScoresPublishRunnable(this));
        }
    }
}
