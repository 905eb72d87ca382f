/*
 * Answers the share popup's choices. Each of the three platform handlers closes the popup, builds
 * a web link card from the activity's share fields and passes it to the Umeng ShareAction with the
 * activity's shareListener. The sugar-friend choice closes the popup and calls loadPayConfig on
 * the activity. The share fields are the ones ControlSugarGoldDataCallback fills, with defaults in
 * place of empty server values.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class ShareCallback implements PopupHelper.GroupShareCallback {

    final ControlSugarGoldActivity activity;

    ShareCallback(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeixinFriends() {
        activity.paymentHelper.dismissPopup();

        // The thumbnail is the server image URL when one was supplied, and the bundled
        // control-sugar-gold icon otherwise.
        UMImage image = null;
        if (TextUtils.isEmpty(activity.shareImageUrl)) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareicon_controlsugargold));
        } else {
            image = new UMImage(activity, activity.shareImageUrl);
        }
        UMWeb web = new UMWeb(activity.shareUrl);
        web.setTitle(activity.shareTitle);
        web.setThumb(image);
        // This handler posts to WEIXIN_CIRCLE and uses the share title as the description as well;
        // the other two handlers use shareContent.
        web.setDescription(activity.shareTitle);

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }


    @Override
    public void onFriendsCircle() {
        activity.paymentHelper.dismissPopup();

        UMImage image = null;
        if (TextUtils.isEmpty(activity.shareImageUrl)) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareicon_controlsugargold));
        } else {
            image = new UMImage(activity, activity.shareImageUrl);
        }
        UMWeb web = new UMWeb(activity.shareUrl);
        web.setTitle(activity.shareTitle);
        web.setThumb(image);
        web.setDescription(activity.shareContent);

        // Posts to the WEIXIN platform with shareContent as the description.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }


    @Override
    public void onQq() {
        activity.paymentHelper.dismissPopup();

        UMImage image = null;
        if (TextUtils.isEmpty(activity.shareImageUrl)) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareicon_controlsugargold));
        } else {
            image = new UMImage(activity, activity.shareImageUrl);
        }
        UMWeb web = new UMWeb(activity.shareUrl);
        web.setTitle(activity.shareTitle);
        web.setThumb(image);
        web.setDescription(activity.shareContent);

        // Posts to QQ with the same link card as the WEIXIN handler.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onSugarFriend() {
        activity.paymentHelper.dismissPopup();
        // No link card is built for this choice; what follows is left to loadPayConfig.
        activity.loadPayConfig();
    }


}
