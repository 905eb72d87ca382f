/*
 * Shares the web page currently open in SugarHomeWebActivity to one of four social platforms, each
 * chosen from the share popup. Every handler closes the popup, builds a web-link card, and passes
 * it to the Umeng ShareAction. The card is made from the activity's shareUrl and title, with the
 * launcher icon as its thumbnail. Results go to the activity's shareListener. All values are read
 * from the activity when the user taps, so the latest URL and title are used.
 */
package com.torriren.sugar.view.information;

import android.graphics.BitmapFactory;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享处理
 */

class WebShareHandler implements PopupHelper.ShareCallback {

  /**
   * Supplies shareHelper, shareUrl, title and shareListener to every handler; this class keeps no
   * copies of its own.
   */
  final SugarHomeWebActivity activity;

  WebShareHandler(SugarHomeWebActivity activity) {
    this.activity = activity;
  }

  /**
   * 分享到微信朋友圈
   */
  @Override public void onWeixinFriends() {
    // Closes the popup before sharing, so it is no longer showing when the platform's share screen
    // takes over.
    activity.shareHelper.dismissPopup();
    // The thumbnail bitmap is decoded again from the launcher icon on each tap; nothing is cached
    // between shares.
    UMImage thumb = new UMImage(activity, BitmapFactory.decodeResource(
        activity.getResources(), R.drawable.ic_launcher));
    UMWeb web = new UMWeb(activity.shareUrl);
    web.setTitle(activity.title);//标题
    web.setThumb(thumb);  //缩略图
    // On this platform the description is the URL itself, not the page title.
    web.setDescription(activity.shareUrl);//描述
    // Sends to SHARE_MEDIA.WEIXIN_CIRCLE; the success, error and cancel callbacks go to
    // activity.shareListener.
    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        .setCallback(activity.shareListener)
        .withMedia(web)
        .share();
  }

  /**
   * 分享到微信
   */
  @Override public void onFriendsCircle() {
    activity.shareHelper.dismissPopup();
    UMImage thumb = new UMImage(activity, BitmapFactory.decodeResource(
        activity.getResources(), R.drawable.ic_launcher));
    UMWeb web = new UMWeb(activity.shareUrl);
    web.setTitle(activity.title);//标题
    web.setThumb(thumb);  //缩略图
    web.setDescription(activity.shareUrl);//描述
    // Sends to SHARE_MEDIA.WEIXIN, with the same card as the other WeChat handler.
    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(activity.shareListener)
        .withMedia(web)
        .share();
  }

  /**
   * 分享到QQ好友
   */
  @Override public void onQq() {
    activity.shareHelper.dismissPopup();
    UMImage thumb = new UMImage(activity, BitmapFactory.decodeResource(
        activity.getResources(), R.drawable.ic_launcher));
    UMWeb web = new UMWeb(activity.shareUrl);
    web.setTitle(activity.title);//标题
    web.setThumb(thumb);  //缩略图
    web.setDescription(activity.shareUrl);//描述
    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(activity.shareListener)
        .withMedia(web)
        .share();
  }

  /**
   * 分享到微博
   */
  @Override public void onWeibo() {
    activity.shareHelper.dismissPopup();
    UMImage thumb = new UMImage(activity, BitmapFactory.decodeResource(
        activity.getResources(), R.drawable.ic_launcher));
    UMWeb web = new UMWeb(activity.shareUrl);
    web.setTitle(activity.title);//标题
    web.setThumb(thumb);  //缩略图
    // Unlike the other three handlers, the Weibo card uses the title as its description instead of
    // the URL.
    web.setDescription(activity.title);//描述
    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
        .setCallback(activity.shareListener)
        .withMedia(web)
        .share();
  }
}
