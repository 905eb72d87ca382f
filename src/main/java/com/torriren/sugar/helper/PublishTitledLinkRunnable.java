/*
 * Builds a titled link post: it fills the shared article bean with the user id from UserPrefs,
 * user type "0", tyhId, content and category 9, and clears its images. An UploadSugarLinkUrlBean
 * holding the link, its title and rptTitle is serialized with Gson into the article's link field.
 * Finally it posts PublishTitledLinkUiRunnable to the activity's UI thread, which sends the
 * request.
 */
package com.torriren.sugar.helper;

import android.app.Activity;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.bean.sugarfriend.UploadSugarLinkUrlBean;
import com.torriren.sugar.framework.util.GsonHelper;

class PublishTitledLinkRunnable implements Runnable {
    final PopupHelper owner;
    final SugarFriendPublishArticleBean articleBean;
    private final String tyhId;
    private final String content;
    private final String linkUrl;
    private final String linkUrlTitle;
    private final String rptTitle;
    final PopupHelper.ShareTextCallback publishListener;

    PublishTitledLinkRunnable(PopupHelper owner, SugarFriendPublishArticleBean articleBean,
                              String tyhId, String content, String linkUrl, String linkUrlTitle,
                              String rptTitle, PopupHelper.ShareTextCallback publishListener) {
        this.owner = owner;
        this.articleBean = articleBean;
        this.tyhId = tyhId;
        this.content = content;
        this.linkUrl = linkUrl;
        this.linkUrlTitle = linkUrlTitle;
        this.rptTitle = rptTitle;
        this.publishListener = publishListener;
    }

    @Override
    public void run() {
        // Group id and order number are left untouched, so the bean keeps any earlier values in
        // them.
        articleBean.setUserId(UserPrefs.getInstance(owner.context).getUserId());
        articleBean.setUserType("0");
        articleBean.setTyhId(tyhId);
        articleBean.setContent(content);
        articleBean.setCategory(9);
        articleBean.getImageArray().clear();
        // Unlike the share-style link post, this object carries a link title but no share title,
        // share content or image URL.
        UploadSugarLinkUrlBean linkUrlBean = new UploadSugarLinkUrlBean();
        linkUrlBean.setLinkUrl(linkUrl);
        linkUrlBean.setLinkUrlTitle(linkUrlTitle);
        linkUrlBean.setRptTitle(rptTitle);
        articleBean.setLinkUrl(GsonHelper.getInstance().toJson(linkUrlBean));

        ((Activity) owner.context).runOnUiThread(new PublishTitledLinkUiRunnable(this));
    }
}
