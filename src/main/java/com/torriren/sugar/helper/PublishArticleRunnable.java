/*
 * Fills the shared article bean for a plain post with the user id from UserPrefs, user type "0",
 * tyhId, content, category 7, group id and order number, with no images and an empty link. It then
 * posts PublishArticleUiRunnable to the activity's UI thread, which sends the request. The bean is
 * changed in place, so that same instance reaches ApiClient.
 */
package com.torriren.sugar.helper;

import android.app.Activity;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;

class PublishArticleRunnable implements Runnable {
    final PopupHelper owner;
    final SugarFriendPublishArticleBean articleBean;
    private final String tyhId;
    private final String content;
    private final String groupId;
    private final String orderNum;
    final PopupHelper.ShareTextCallback publishListener;

    PublishArticleRunnable(PopupHelper owner, SugarFriendPublishArticleBean articleBean, String tyhId, String content, String groupId, String orderNum, PopupHelper.ShareTextCallback publishListener) {
        this.owner = owner;
        this.articleBean = articleBean;
        this.tyhId = tyhId;
        this.content = content;
        this.groupId = groupId;
        this.orderNum = orderNum;
        this.publishListener = publishListener;
    }

    @Override
    public void run() {
        // The owner's context is used both for UserPrefs here and, cast to Activity, for
        // runOnUiThread below, so it must be an Activity.
        articleBean.setUserId(UserPrefs.getInstance(owner.context).getUserId());
        articleBean.setUserType("0");
        articleBean.setTyhId(tyhId);
        articleBean.setContent(content);
        articleBean.setCategory(7);
        articleBean.setGroupId(groupId);
        articleBean.setOrderNum(orderNum);
        // Clearing the images and blanking the link replace whatever an earlier fill left in those
        // fields, because the setters only overwrite what they set.
        articleBean.getImageArray().clear();
        articleBean.setLinkUrl("");

        ((Activity) owner.context).runOnUiThread(new PublishArticleUiRunnable(this));
    }
}
