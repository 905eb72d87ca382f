/*
 * Turns a tap on one of the four share-panel targets into a single link share built with the Umeng
 * ShareAction builder. Each callback first closes activity.sharePopup, then branches on
 * activity.medalType: 1, 2 and 3 each get their own thumbnail and a description filled from that
 * medal's statistics on the activity, and any other value gets the launcher icon with fixed text.
 * Every branch links to activity.inviteUrl, appends that same URL to the description and builds
 * the title from activity.shareContent. The outcome of each share goes to activity.shareListener,
 * not to this class.
 */
package com.torriren.sugar.view.mycenter;

import android.graphics.BitmapFactory;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

// 分享面板各平台的点击处理：关闭面板后按勋章类型分享
class GradeShareHandler implements PopupHelper.ShareCallback {
    /**
     * Every value is read from the activity at tap time and nothing is copied at construction, so
     * the fields must already hold the current statistics before the panel is shown.
     */
    final GradeDetailsActivity activity;

    GradeShareHandler(GradeDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts to SHARE_MEDIA.WEIXIN_CIRCLE; the other three handlers repeat these four medalType
     * branches and differ only in their platform constant and the points noted on them.
     */
    @Override
    public void onWeixinFriends() {
        // Closing the panel comes before any share, in every branch including the fallback, so it
        // does not stay on screen during the share flow.
        activity.sharePopup.dismissPopup();
        // Medal type 1 uses thumbnail shared_hadrest and both hardSort and hardLevel; for example
        // hardSort 300, hardLevel 4 and shareContent 5 give a text starting 超越300名糖友的4级 and
        // mentioning 5元, then the invite URL.
        if (activity.medalType == 1) {
            // The thumbnail bitmap is decoded from resources afresh on every tap, on the calling
            // thread, before being wrapped in a UMImage.
            UMImage image3 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_hadrest));
            // inviteUrl is the link target and is also concatenated onto the end of the
            // description, so the URL appears both as the link and in the text.
            UMWeb web4 = new UMWeb(activity.inviteUrl);
            // The title is identical in every branch and every handler; only shareContent changes
            // it, e.g. shareContent 10 puts 10 just before 元红包.
            web4.setTitle("血糖高管" + activity.shareContent + "元红包");
            web4.setThumb(image3);
            web4.setDescription("超越" + activity.hardSort + "名糖友的" + activity.hardLevel + "级“最努力”糖友勋章已经到手，"
                    + activity.shareContent + "元现金红包送给大家。" + activity.inviteUrl);
            // The callback set here receives start, result, error and cancel for this share;
            // share() is called last, after platform, callback and media are all set.
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(activity.shareListener)
                    .withMedia(web4)
                    .share();
        } else if (activity.medalType == 2) {
            // Medal type 2 uses thumbnail shared_mostefficient and only validSort; validSort 120
            // with shareContent 5 yields 我比120名糖友的控糖效果都好 followed by 5元.
            UMImage image1 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_mostefficient));
            UMWeb web2 = new UMWeb(activity.inviteUrl);
            web2.setTitle("血糖高管" + activity.shareContent + "元红包");
            web2.setThumb(image1);
            web2.setDescription("在血糖高管，我比" + activity.validSort + "名糖友的控糖效果都好，" + activity.shareContent + "元现金红包送给大家。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(activity.shareListener)
                    .withMedia(web2)
                    .share();
        } else if (activity.medalType == 3) {
            // Medal type 3 uses two counters: heartHelpCount 8 and heartInviteCount 40 give 帮助8名糖友
            // and 贡献了40元, while shareContent again supplies the amount offered on registration.
            UMImage image2 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_earnest));
            UMWeb web3 = new UMWeb(activity.inviteUrl);
            web3.setTitle("血糖高管" + activity.shareContent + "元红包");
            web3.setThumb(image2);
            web3.setDescription("我已经帮助" + activity.heartHelpCount + "名糖友找到了组织，累计给他们贡献了" + activity.heartInviteCount
                    + "元，从我这里注册就送" + activity.shareContent + "元现金红包。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(activity.shareListener)
                    .withMedia(web3)
                    .share();
        } else {
            // Any other medalType, such as 0 or a negative value, reaches this fallback: launcher
            // icon, no user statistics, a fixed line with an embedded line break, then the URL.
            UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
            UMWeb web = new UMWeb(activity.inviteUrl);
            web.setTitle("血糖高管" + activity.shareContent + "元红包");
            web.setThumb(image);
            web.setDescription("血糖高管-手机上的糖尿病管理专家。稳定\n住、降下来、早达标，远离并发症。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(activity.shareListener)
                    .withMedia(web)
                    .share();
        }
    }

    /**
     * Posts to SHARE_MEDIA.WEIXIN with exactly the same thumbnails, titles and descriptions as
     * onWeixinFriends; only the platform constant differs.
     */
    @Override
    public void onFriendsCircle() {
        activity.sharePopup.dismissPopup();
        // Branch order and medalType values match the other handlers, so a new medal type has to
        // be added to all four methods to be shared everywhere.
        if (activity.medalType == 1) {
            UMImage image3 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_hadrest));
            UMWeb web4 = new UMWeb(activity.inviteUrl);
            web4.setTitle("血糖高管" + activity.shareContent + "元红包");
            web4.setThumb(image3);
            web4.setDescription("超越" + activity.hardSort + "名糖友的" + activity.hardLevel + "级“最努力”糖友勋章已经到手，"
                    + activity.shareContent + "元现金红包送给大家。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(activity.shareListener)
                    .withMedia(web4)
                    .share();
        } else if (activity.medalType == 2) {
            UMImage image1 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_mostefficient));
            UMWeb web2 = new UMWeb(activity.inviteUrl);
            web2.setTitle("血糖高管" + activity.shareContent + "元红包");
            web2.setThumb(image1);
            web2.setDescription("在血糖高管，我比" + activity.validSort + "名糖友的控糖效果都好，" + activity.shareContent + "元现金红包送给大家。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(activity.shareListener)
                    .withMedia(web2)
                    .share();
        } else if (activity.medalType == 3) {
            UMImage image2 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_earnest));
            UMWeb web3 = new UMWeb(activity.inviteUrl);
            web3.setTitle("血糖高管" + activity.shareContent + "元红包");
            web3.setThumb(image2);
            web3.setDescription("我已经帮助" + activity.heartHelpCount + "名糖友找到了组织，累计给他们贡献了" + activity.heartInviteCount
                    + "元，从我这里注册就送" + activity.shareContent + "元现金红包。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(activity.shareListener)
                    .withMedia(web3)
                    .share();
        } else {
            UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
            UMWeb web = new UMWeb(activity.inviteUrl);
            web.setTitle("血糖高管" + activity.shareContent + "元红包");
            web.setThumb(image);
            web.setDescription("血糖高管-手机上的糖尿病管理专家。稳定\n住、降下来、早达标，远离并发症。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(activity.shareListener)
                    .withMedia(web)
                    .share();
        }
    }

    /**
     * Posts to SHARE_MEDIA.QQ; the medal branches match onWeixinFriends, and only the fallback
     * description differs.
     */
    @Override
    public void onQq() {
        activity.sharePopup.dismissPopup();
        if (activity.medalType == 1) {
            UMImage image3 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_hadrest));
            UMWeb web4 = new UMWeb(activity.inviteUrl);
            web4.setTitle("血糖高管" + activity.shareContent + "元红包");
            web4.setThumb(image3);
            web4.setDescription("超越" + activity.hardSort + "名糖友的" + activity.hardLevel + "级“最努力”糖友勋章已经到手，"
                    + activity.shareContent + "元现金红包送给大家。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(activity.shareListener)
                    .withMedia(web4)
                    .share();
        } else if (activity.medalType == 2) {
            UMImage image1 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_mostefficient));
            UMWeb web2 = new UMWeb(activity.inviteUrl);
            web2.setTitle("血糖高管" + activity.shareContent + "元红包");
            web2.setThumb(image1);
            web2.setDescription("在血糖高管，我比" + activity.validSort + "名糖友的控糖效果都好，" + activity.shareContent + "元现金红包送给大家。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(activity.shareListener)
                    .withMedia(web2)
                    .share();
        } else if (activity.medalType == 3) {
            UMImage image2 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.shared_earnest));
            UMWeb web3 = new UMWeb(activity.inviteUrl);
            web3.setTitle("血糖高管" + activity.shareContent + "元红包");
            web3.setThumb(image2);
            web3.setDescription("我已经帮助" + activity.heartHelpCount + "名糖友找到了组织，累计给他们贡献了" + activity.heartInviteCount
                    + "元，从我这里注册就送" + activity.shareContent + "元现金红包。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(activity.shareListener)
                    .withMedia(web3)
                    .share();
        } else {
            UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
            UMWeb web = new UMWeb(activity.inviteUrl);
            web.setTitle("血糖高管" + activity.shareContent + "元红包");
            web.setThumb(image);
            // Same fallback wording as the other handlers but without the embedded line break, so
            // this description is a single line.
            web.setDescription("血糖高管-手机上的糖尿病管理专家。稳定住、降下来、早达标，远离并发症。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(activity.shareListener)
                    .withMedia(web)
                    .share();
        }
    }

    /**
     * Posts to SHARE_MEDIA.SINA and, unlike the other three handlers, uses the big3_*_colours
     * drawables as thumbnails for medal types 1 to 3.
     */
    @Override
    public void onWeibo() {
        activity.sharePopup.dismissPopup();
        if (activity.medalType == 1) {
            UMImage image3 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.big3_hardest_colours));
            UMWeb web4 = new UMWeb(activity.inviteUrl);
            web4.setTitle("血糖高管" + activity.shareContent + "元红包");
            web4.setThumb(image3);
            web4.setDescription("超越" + activity.hardSort + "名糖友的" + activity.hardLevel + "级“最努力”糖友勋章已经到手，"
                    + activity.shareContent + "元现金红包送给大家。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(activity.shareListener)
                    .withMedia(web4)
                    .share();
        } else if (activity.medalType == 2) {
            UMImage image1 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.big3_mostefficient_colours));
            UMWeb web2 = new UMWeb(activity.inviteUrl);
            web2.setTitle("血糖高管" + activity.shareContent + "元红包");
            web2.setThumb(image1);
            web2.setDescription("在血糖高管，我比" + activity.validSort + "名糖友的控糖效果都好，" + activity.shareContent + "元现金红包送给大家。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(activity.shareListener)
                    .withMedia(web2)
                    .share();
        } else if (activity.medalType == 3) {
            UMImage image2 = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.big3_earnest_colours));
            UMWeb web3 = new UMWeb(activity.inviteUrl);
            web3.setTitle("血糖高管" + activity.shareContent + "元红包");
            web3.setThumb(image2);
            web3.setDescription("我已经帮助" + activity.heartHelpCount + "名糖友找到了组织，累计给他们贡献了" + activity.heartInviteCount
                    + "元，从我这里注册就送" + activity.shareContent + "元现金红包。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(activity.shareListener)
                    .withMedia(web3)
                    .share();
        } else {
            // The fallback keeps the launcher icon, the same thumbnail as the other handlers'
            // fallbacks.
            UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
            UMWeb web = new UMWeb(activity.inviteUrl);
            web.setTitle("血糖高管" + activity.shareContent + "元红包");
            web.setThumb(image);
            web.setDescription("血糖高管-手机上的糖尿病管理专家。稳定\n住、降下来、早达标，远离并发症。" + activity.inviteUrl);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(activity.shareListener)
                    .withMedia(web)
                    .share();
        }
    }
}
