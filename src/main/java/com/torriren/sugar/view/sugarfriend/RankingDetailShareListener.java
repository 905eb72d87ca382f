/*
 * Answers the share popup on the ranking detail page, and every handler first closes that popup.
 * onWeixinFriends and onFriendsCircle build a web link to activity.url with a title picked by the
 * health score band, a fixed thumbnail and shareText as the description. They share it to
 * SHARE_MEDIA.WEIXIN_CIRCLE and SHARE_MEDIA.WEIXIN respectively and report through
 * activity.shareListener. onSugarFriend opens an edit popup prefilled with the same title plus
 * shareText, and the confirmed text reaches activity.shareWebPage through
 * RankingDetailTextCallback. onQq does nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import android.graphics.BitmapFactory;

import com.torriren.sugar.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.torriren.sugar.helper.PopupHelper;

class RankingDetailShareListener implements PopupHelper.GroupShareCallback {

    final SugarFriendRankingDetailActivity activity;
    final String shareText;

    RankingDetailShareListener(SugarFriendRankingDetailActivity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    @Override
    public void onWeixinFriends() {
        activity.shareHelper.dismissPopup();
        String title = "";

        // The bands are below 60, 60 to 69, 70 to 79, and 80 or above. A score of 72, for example,
        // fails the first two tests and takes the third title. The lower-bound checks repeat what
        // earlier branches already ruled out.
        if (activity.score < 60) {
            title = "今天的健康分只有" + activity.score + "分，没有及格，再加把劲。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 60 && activity.score <= 69) {
            title = "今天的健康分是" + activity.score + "分，刚刚及格，再努力点，还可以更好。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 70 && activity.score <= 79) {
            title = "今天的健康分是" + activity.score + "分，控制的还不错，仍需努力。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 80) {
            title = "今天的健康分是" + activity.score + "分，控制的很好，再接再厉。邀请你和我一起来管血糖~~~";
        }

        // The same drawable is used whatever the score, and it is decoded again on each share.
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankother));
        UMWeb web = new UMWeb(activity.url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareText);//描述

        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onFriendsCircle() {
        activity.shareHelper.dismissPopup();
        String title = "";

        // This is the same banding as onWeixinFriends; only the platform set below differs.
        if (activity.score < 60) {
            title = "今天的健康分只有" + activity.score + "分，没有及格，再加把劲。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 60 && activity.score <= 69) {
            title = "今天的健康分是" + activity.score + "分，刚刚及格，再努力点，还可以更好。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 70 && activity.score <= 79) {
            title = "今天的健康分是" + activity.score + "分，控制的还不错，仍需努力。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 80) {
            title = "今天的健康分是" + activity.score + "分，控制的很好，再接再厉。邀请你和我一起来管血糖~~~";
        }

        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankother));
        UMWeb web = new UMWeb(activity.url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareText);//描述

        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onSugarFriend() {
        activity.shareHelper.dismissPopup();

        String title1 = "";
        if (activity.score < 60) {
            title1 = "今天的健康分只有" + activity.score + "分，没有及格，再加把劲。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 60 && activity.score <= 69) {
            title1 = "今天的健康分是" + activity.score + "分，刚刚及格，再努力点，还可以更好。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 70 && activity.score <= 79) {
            title1 = "今天的健康分是" + activity.score + "分，控制的还不错，仍需努力。邀请你和我一起来管血糖~~~";
        } else if (activity.score >= 80) {
            title1 = "今天的健康分是" + activity.score + "分，控制的很好，再接再厉。邀请你和我一起来管血糖~~~";
        }

        // The title and shareText are joined with no separator. This is only the popup's starting
        // text; whatever the user confirms is what gets shared.
        String content = title1 + shareText;
        activity.shareHelper.showRankingEdit(activity.getWindow().getDecorView(), content, new RankingDetailTextCallback(this));
    }

    @Override
    public void onQq() {

    }
}
