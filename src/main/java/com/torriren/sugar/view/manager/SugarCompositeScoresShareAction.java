/*
 * Carries out the share-popup choices for the composite score screen. Each choice first closes the
 * popup. The two image shares capture the scroll view as a bitmap and send it through the share
 * library, with the activity's shareListener getting the result. The in-app choice instead opens a
 * text editor prefilled with the score, whose callback starts the screenshot share. The QQ choice
 * does nothing.
 */
package com.torriren.sugar.view.manager;

import android.graphics.Bitmap;

import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Routes composite score share actions to the correct handler.
 */
class SugarCompositeScoresShareAction implements PopupHelper.GroupShareCallback
{
    final SugarCompositeScoresActivity activity;

    SugarCompositeScoresShareAction(SugarCompositeScoresActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onWeixinFriends()
    {
        this.activity.shareHelper.dismissPopup();
        // The shared image is a bitmap of the scroll view's content, built fresh on each share.
        Bitmap homeBitmap = this.activity.captureScrollView(this.activity.scrollView);
        UMImage umImage = new UMImage(this.activity, homeBitmap);
        // This method shares to WEIXIN_CIRCLE, and the listener awards score 14 for that platform.
        new ShareAction(this.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(this.activity.shareListener).withMedia(umImage).share();
    }

    @Override
    public void onFriendsCircle()
    {
        this.activity.shareHelper.dismissPopup();
        Bitmap homeBitmap = this.activity.captureScrollView(this.activity.scrollView);
        UMImage umImage = new UMImage(this.activity, homeBitmap);
        // This method shares to WEIXIN, which the listener maps to score 13.
        new ShareAction(this.activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(this.activity.shareListener).withMedia(umImage).share();
    }

    @Override
    public void onSugarFriend()
    {
        this.activity.shareHelper.dismissPopup();
        // The prefilled text is the time-type label, then "血糖 ", then the value; the edited text
        // goes on to shareScreenshot.
        this.activity.shareHelper.showRankingEdit(this.activity.getWindow().getDecorView(),
                SugarTimeTypeHelper.typeTextFromId(this.activity.scoreBean.getBsType()) + "血糖 " + this.activity.scoreBean.getBsValue(),
                new SugarCompositeScoresShareTextListener(this));
    }

    @Override
    public void onQq()
    {
    }
}
