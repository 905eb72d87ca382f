/*
 * Shares the risk-assessment web page from the result screen's share popup. Each of the four
 * callbacks closes the popup and builds a web share card. The card holds activity.h5Url as both
 * link and description, a fixed title, and the pinggu_icon drawable as thumbnail. It then sends
 * the card through ShareAction to one SHARE_MEDIA target, reporting progress and outcome to
 * activity.shareListener.
 */
package com.torriren.sugar.view.risk;

import android.graphics.BitmapFactory;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper.ShareCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class SharePlatformListener implements ShareCallback {
    final RiskOKConfirmResultActivity activity;

    SharePlatformListener(RiskOKConfirmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeixinFriends() {
        // The popup is dismissed first so it is gone before the platform's share screen opens.
        activity.popupHelper.dismissPopup();
        // The icon bitmap is decoded from resources again on each share; nothing is cached between
        // calls.
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.pinggu_icon));
        // h5Url is set by the result load callback on a successful load, so sharing reflects the
        // last loaded report.
        UMWeb web = new UMWeb(activity.h5Url);
        web.setTitle("糖尿病及并发症风险评估模型");//标题
        web.setThumb(image);  //缩略图
        // The description repeats the URL, so the card text shows the link itself.
        web.setDescription(activity.h5Url);//描述
        // This callback targets SHARE_MEDIA.WEIXIN_CIRCLE. The listener passed to setCallback gets
        // start, result, error and cancel events.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onFriendsCircle() {
        activity.popupHelper.dismissPopup();
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.pinggu_icon));
        UMWeb web = new UMWeb(activity.h5Url);
        web.setTitle("糖尿病及并发症风险评估模型");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(activity.h5Url);//描述
        // This callback targets SHARE_MEDIA.WEIXIN. Everything else matches the other three
        // methods.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onQq() {
        activity.popupHelper.dismissPopup();
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.pinggu_icon));
        UMWeb web = new UMWeb(activity.h5Url);
        web.setTitle("糖尿病及并发症风险评估模型");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(activity.h5Url);//描述
        // Same card and listener, sent to SHARE_MEDIA.QQ.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onWeibo() {
        activity.popupHelper.dismissPopup();
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.pinggu_icon));
        UMWeb web = new UMWeb(activity.h5Url);
        web.setTitle("糖尿病及并发症风险评估模型");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(activity.h5Url);//描述
        // Same card and listener, sent to SHARE_MEDIA.SINA.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();

    }
}
