/*
 * Prepares a link post: it fills the shared article bean with the user id from UserPrefs, user
 * type "0", tyhId, content and category 8, and clears its images. The link details are packed into
 * an UploadSugarLinkUrlBean and stored as a Gson JSON string in the article's link field. It then
 * posts PublishLinkUiRunnable to the activity's UI thread to send the request.
 */
package com.torriren.sugar.helper;

import android.app.Activity;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.bean.sugarfriend.UploadSugarLinkUrlBean;
import com.torriren.sugar.framework.util.GsonHelper;

class PublishLinkRunnable implements Runnable {
    final PopupHelper owner;
    final SugarFriendPublishArticleBean articleBean;
    private final String tyhId;
    private final String content;
    private final String linkUrl;
    private final String shareTitle;
    private final String shareImageUrl;
    private final String rptTitle;
    final PopupHelper.ShareTextCallback publishListener;

    PublishLinkRunnable(PopupHelper owner, SugarFriendPublishArticleBean articleBean,
                        String tyhId, String content, String linkUrl, String shareTitle,
                        String shareImageUrl, String rptTitle, PopupHelper.ShareTextCallback publishListener) {
        this.owner = owner;
        this.articleBean = articleBean;
        this.tyhId = tyhId;
        this.content = content;
        this.linkUrl = linkUrl;
        this.shareTitle = shareTitle;
        this.shareImageUrl = shareImageUrl;
        this.rptTitle = rptTitle;
        this.publishListener = publishListener;
    }

    @Override
    public void run() {
        // Group id and order number are not set here, so they keep whatever values the bean
        // already holds.
        articleBean.setUserId(UserPrefs.getInstance(owner.context).getUserId());
        articleBean.setUserType("0");
        articleBean.setTyhId(tyhId);
        articleBean.setContent(content);
        articleBean.setCategory(8);
        articleBean.getImageArray().clear();
        // The link details travel as one serialized object rather than as separate article fields.
        // For example, link, share title, image URL and rptTitle all end up inside a single JSON
        // string in linkUrl.
        UploadSugarLinkUrlBean linkUrlBean = new UploadSugarLinkUrlBean();
        linkUrlBean.setLinkUrl(linkUrl);
        linkUrlBean.setShareTitle(shareTitle);
        // The same content text serves as both the post content and the share content.
        linkUrlBean.setShareContent(content);
        linkUrlBean.setShareImageUrl(shareImageUrl);
        linkUrlBean.setRptTitle(rptTitle);
        articleBean.setLinkUrl(GsonHelper.getInstance().toJson(linkUrlBean));

        ((Activity) owner.context).runOnUiThread(new PublishLinkUiRunnable(this));
    }
}
