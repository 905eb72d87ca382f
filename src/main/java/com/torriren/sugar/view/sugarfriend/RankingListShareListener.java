/*
 * Answers the share popup on the ranking list page, and every handler first closes that popup.
 * onWeixinFriends and onFriendsCircle build a web link to activity.shareUrl with a thumbnail
 * chosen by activity.rank, a title stating rank and score, and the title field as the description.
 * They share it to SHARE_MEDIA.WEIXIN_CIRCLE and SHARE_MEDIA.WEIXIN respectively through
 * activity.shareListener. onSugarFriend opens the edit popup prefilled with the url field, and
 * RankingListTextCallback passes the confirmed text to activity.shareScreenshot. onQq does
 * nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import android.graphics.BitmapFactory;

import com.torriren.sugar.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.torriren.sugar.helper.PopupHelper;

class RankingListShareListener implements PopupHelper.GroupShareCallback {

    final SugarFriendRankingListActivity activity;
    final String title;
    final String url;

    RankingListShareListener(SugarFriendRankingListActivity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onWeixinFriends() {
        activity.shareHelper.dismissPopup();
        UMImage image;
        // Ranks 1, 2 and 3 get their own thumbnails. Any other rank, including the 0 set by
        // RankingListLoadCallback, uses the default one.
        if (activity.rank == 1) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankone));
        } else if (activity.rank == 2) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_ranktwo));
        } else if (activity.rank == 3) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankthree));
        } else {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankother));
        }
        UMWeb web = new UMWeb(activity.shareUrl);
        // For example, rank 2 with score 85 gives a title beginning 第2名,85分. The constructor's
        // title field becomes only the description.
        web.setTitle("第" + activity.rank + "名," + activity.score + "分还不错。健康排行榜等你来挑战~");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(title);//描述
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onFriendsCircle() {
        activity.shareHelper.dismissPopup();
        UMImage image;
        // The thumbnail is picked as in onWeixinFriends; only the platform set below differs.
        if (activity.rank == 1) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankone));
        } else if (activity.rank == 2) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_ranktwo));
        } else if (activity.rank == 3) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankthree));
        } else {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankother));
        }
        UMWeb web = new UMWeb(activity.shareUrl);
        web.setTitle("第" + activity.rank + "名," + activity.score + "分还不错。健康排行榜等你来挑战~");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(title);//描述
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(activity.shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    public void onSugarFriend() {
        activity.shareHelper.dismissPopup();
        // The url field, not title, is passed as the popup's starting text.
        activity.shareHelper.showRankingEdit(activity.getWindow().getDecorView(), url, new RankingListTextCallback(this));
    }

    @Override
    public void onQq() {

    }
}
