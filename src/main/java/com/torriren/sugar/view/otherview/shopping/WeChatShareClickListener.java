/*
 * Shares a web link to a WeChat chat on click: the popup closes, a web card is built from the
 * share URL with a fixed title and description and the image URL as thumbnail, and results go to
 * the popup's shared listener.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.app.Activity;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

//微信
class WeChatShareClickListener implements View.OnClickListener {
    final RedPacketSharePopup popup;
    final String imageUrl;
    final String shareUrl;

    WeChatShareClickListener(RedPacketSharePopup popup, String imageUrl, String shareUrl) {
        this.popup = popup;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        UMImage umImage = new UMImage(popup.context, imageUrl);
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle("血糖高管发红包啦，团购商品超多优惠，快来抢红包！");
        umWeb.setThumb(umImage);
        umWeb.setDescription("红包全场通用，试纸、血糖仪、无糖食品超低价带回家。");
        // The popup's context must be an Activity, since ShareAction is constructed from it.
        new ShareAction((Activity) popup.context).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(popup.shareListener)
                .withMedia(umWeb)
                .share();
    }
}
