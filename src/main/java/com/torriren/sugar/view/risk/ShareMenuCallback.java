/*
 * Handles the four share-menu choices of RiskOKUnConfirmResultActivity. Each one dismisses the
 * share popup and builds a web card for the activity's h5Url, with a fixed title, the pinggu_icon
 * thumbnail and the URL itself as description. It then sends the card to one SHARE_MEDIA platform
 * through ShareAction, which reports to the activity's shareListener. h5Url is filled when
 * RiskResultLoadCallback2 receives a result.
 */
package com.torriren.sugar.view.risk;

import android.graphics.BitmapFactory;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class ShareMenuCallback implements PopupHelper.ShareCallback {

    final RiskOKUnConfirmResultActivity activity;

    ShareMenuCallback(RiskOKUnConfirmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeixinFriends() {
        // The popup is dismissed before the card is built, so the menu is closed whatever the
        // share outcome.
        activity.sharePopup.dismissPopup();
        // The thumbnail bitmap is decoded from resources again on every share.
        UMImage thumb = new UMImage(activity,
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.pinggu_icon));
        UMWeb web = new UMWeb(activity.h5Url);
        web.setTitle("糖尿病及并发症风险评估模型");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(activity.h5Url);//描述
        // This handler sends to SHARE_MEDIA.WEIXIN_CIRCLE. Start, result, error and cancel events
        // go to activity.shareListener.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(activity.shareListener).withMedia(web)
                .share();
    }

    @Override
    public void onFriendsCircle() {
        activity.sharePopup.dismissPopup();
        UMImage thumb = new UMImage(activity,
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.pinggu_icon));
        UMWeb web = new UMWeb(activity.h5Url);
        web.setTitle("糖尿病及并发症风险评估模型");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(activity.h5Url);//描述
        // Same card as the other handlers, sent to SHARE_MEDIA.WEIXIN.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(activity.shareListener).withMedia(web)
                .share();
    }

    @Override
    public void onQq() {
        activity.sharePopup.dismissPopup();
        UMImage thumb = new UMImage(activity,
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.pinggu_icon));
        UMWeb web = new UMWeb(activity.h5Url);
        web.setTitle("糖尿病及并发症风险评估模型");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(activity.h5Url);//描述
        // Same card, sent to SHARE_MEDIA.QQ.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(activity.shareListener).withMedia(web)
                .share();
    }

    @Override
    public void onWeibo() {
        activity.sharePopup.dismissPopup();
        UMImage thumb = new UMImage(activity,
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.pinggu_icon));
        UMWeb web = new UMWeb(activity.h5Url);
        web.setTitle("糖尿病及并发症风险评估模型");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(activity.h5Url);//描述
        // Same card, sent to SHARE_MEDIA.SINA.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(activity.shareListener).withMedia(web)
                .share();
    }
}
