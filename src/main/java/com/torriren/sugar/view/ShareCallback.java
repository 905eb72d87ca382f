/*
 * Handles the four choices of the push-message share popup, reaching the activity through the
 * parent click listener. Each choice first dismisses the popup. Three of them build a web link
 * card from the activity's url, shareTitle, shareContent and shareImageUrl, then share it on one
 * platform with the activity's shareListener. The fourth choice calls requestPermissions instead.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 推送消息 Activity - 分享回调
 */
class ShareCallback implements PopupHelper.GroupShareCallback {

    final ShareClickListener parent;

    ShareCallback(ShareClickListener parent) {
        this.parent = parent;
    }

    /**
     * Shares to SHARE_MEDIA.WEIXIN_CIRCLE; the platform comes from the setPlatform argument, not
     * from the method name.
     */
    @Override
    public void onWeixinFriends() {
        parent.activity.shareTask.dismissPopup();
        UMImage image = new UMImage(parent.activity.activity, parent.activity.shareImageUrl);
        UMWeb web = new UMWeb(parent.activity.url);
        web.setTitle(parent.activity.shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(parent.activity.shareContent);//描述
        new ShareAction(parent.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(parent.activity.shareListener).withMedia(web).share();
    }

    /**
     * Builds the same card as the other choices and shares it to SHARE_MEDIA.WEIXIN.
     */
    @Override
    public void onFriendsCircle() {
        parent.activity.shareTask.dismissPopup();
        UMImage image = new UMImage(parent.activity.activity, parent.activity.shareImageUrl);
        UMWeb web = new UMWeb(parent.activity.url);
        web.setTitle(parent.activity.shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(parent.activity.shareContent);//描述
        new ShareAction(parent.activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(parent.activity.shareListener).withMedia(web).share();
    }

    /**
     * Builds the same card and sends it to SHARE_MEDIA.QQ.
     */
    @Override
    public void onQq() {
        parent.activity.shareTask.dismissPopup();
        UMImage image = new UMImage(parent.activity.activity, parent.activity.shareImageUrl);
        UMWeb web = new UMWeb(parent.activity.url);
        web.setTitle(parent.activity.shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(parent.activity.shareContent);//描述
        new ShareAction(parent.activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(parent.activity.shareListener).withMedia(web).share();
    }

    @Override
    public void onSugarFriend() {
        // No share card is built here; the flow continues in activity.requestPermissions once the
        // popup is closed.
        parent.activity.shareTask.dismissPopup();
        parent.activity.requestPermissions();
    }
}
