/*
 * Reacts to the platform picked in the share popup; every handler first closes the popup. The
 * three link handlers build the same web link from the activity's shareUrl, shareTitle and
 * shareContent and differ only in target: onWeixinFriends sends to WEIXIN_CIRCLE, onFriendsCircle
 * to WEIXIN and onQq to QQ. Each reports back through activity.shareListener. onSugarFriend starts
 * no share and calls loadAddress on the activity instead.
 */
package com.torriren.sugar.view.shopping;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 各个平台分享回调设计
 */
class SharePlatformListener implements PopupHelper.GroupShareCallback {

    final ShoppingWapActivity activity;

    /**
     * Each handler overwrites this before use, so it holds only the thumbnail of the latest share.
     */
    UMImage shareImage;

    SharePlatformListener(ShoppingWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeixinFriends() {
        activity.shareHelper.dismissPopup();
        // Thumbnail rule: if the page title equals the mycenter_controlsugargoldstr string, use
        // shareImageUrl, or the bundled shareicon_controlsugargold image when that URL is empty or
        // null. Any other title gets the launcher icon.
        if (activity.title.equals(activity.getString(R.string.mycenter_controlsugargoldstr))) {
            if (TextUtils.isEmpty(activity.shareImageUrl)) {
                shareImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareicon_controlsugargold));
            } else {
                shareImage = new UMImage(activity, activity.shareImageUrl);
            }
        } else {
            shareImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
        }
        // The link's URL, title and description all come from the activity, so they must be set
        // before the popup is shown.
        UMWeb web = new UMWeb(activity.shareUrl);
        web.setTitle(activity.shareTitle);
        web.setThumb(shareImage);
        web.setDescription(activity.shareContent);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onFriendsCircle() {
        activity.shareHelper.dismissPopup();
        // Same thumbnail rule as onWeixinFriends; only the target platform differs.
        if (activity.title.equals(activity.getString(R.string.mycenter_controlsugargoldstr))) {
            if (TextUtils.isEmpty(activity.shareImageUrl)) {
                shareImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareicon_controlsugargold));
            } else {
                shareImage = new UMImage(activity, activity.shareImageUrl);
            }
        } else {
            shareImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
        }
        UMWeb web = new UMWeb(activity.shareUrl);
        web.setTitle(activity.shareTitle);
        web.setThumb(shareImage);
        web.setDescription(activity.shareContent);
        // Targets SHARE_MEDIA.WEIXIN.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onQq() {
        activity.shareHelper.dismissPopup();
        // Same thumbnail rule again, then the link is sent to QQ.
        if (activity.title.equals(activity.getString(R.string.mycenter_controlsugargoldstr))) {
            if (TextUtils.isEmpty(activity.shareImageUrl)) {
                shareImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareicon_controlsugargold));
            } else {
                shareImage = new UMImage(activity, activity.shareImageUrl);
            }
        } else {
            shareImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
        }
        UMWeb web = new UMWeb(activity.shareUrl);
        web.setTitle(activity.shareTitle);
        web.setThumb(shareImage);
        web.setDescription(activity.shareContent);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onSugarFriend() {
        activity.shareHelper.dismissPopup();
        activity.loadAddress();
    }
}
