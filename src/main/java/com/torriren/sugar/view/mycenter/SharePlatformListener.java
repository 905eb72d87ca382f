/*
 * Shares the medal invite link to one of four platforms picked in the share popup. Each method
 * builds a web card from the invite URL with a fixed title, a drawable thumbnail and a description
 * naming the medal's sort and level. It then sends the card with a ShareAction whose result goes
 * to the activity's shareListener. All data comes from the activity reached through
 * this.activity.activity, so inviteUrl and medalResult must be set before the popup is shown.
 */
package com.torriren.sugar.view.mycenter;

import android.graphics.BitmapFactory;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class SharePlatformListener implements PopupHelper.ShareCallback {

    final MyCenterWxRedPacketRefreshRunnable activity;

    SharePlatformListener(MyCenterWxRedPacketRefreshRunnable activity) {
        this.activity = activity;
    }

    @Override
    public void onWeixinFriends() {
        // The thumbnail bitmap is decoded from resources again on every share; nothing is cached
        // between calls.
        UMImage umImage = new UMImage(this.activity.activity, BitmapFactory.decodeResource(this.activity.activity.getResources(), R.drawable.shared_hadrest));
        UMWeb umWeb = new UMWeb(this.activity.activity.inviteUrl);
        umWeb.setTitle("血糖高管");//标题
        umWeb.setThumb(umImage);  //缩略图
        // The description joins fixed text with the values: for example, sort 120 and level 3 give
        // "超越120名糖友的3级“最努力”糖友勋章已经到手。" followed by the invite URL.
        umWeb.setDescription("超越" + this.activity.activity.medalResult.getSort() + "名糖友的" + this.activity.activity.medalResult.getLevel() + "级“最努力”糖友勋章已经到手。" + this.activity.activity.inviteUrl);//描述
        // The posting target here is SHARE_MEDIA.WEIXIN_CIRCLE, and onFriendsCircle below uses
        // SHARE_MEDIA.WEIXIN.
        new ShareAction(this.activity.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(this.activity.activity.shareListener)
                .withMedia(umWeb).share();
    }

    @Override
    public void onFriendsCircle() {
        UMImage umImage = new UMImage(this.activity.activity, BitmapFactory.decodeResource(this.activity.activity.getResources(), R.drawable.shared_hadrest));
        UMWeb umWeb = new UMWeb(this.activity.activity.inviteUrl);
        umWeb.setTitle("血糖高管");//标题
        umWeb.setThumb(umImage);  //缩略图
        umWeb.setDescription("超越" + this.activity.activity.medalResult.getSort() + "名糖友的" + this.activity.activity.medalResult.getLevel() + "级“最努力”糖友勋章已经到手。" + this.activity.activity.inviteUrl);//描述
        new ShareAction(this.activity.activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(this.activity.activity.shareListener)
                .withMedia(umWeb).share();
    }

    @Override
    public void onQq() {
        UMImage umImage = new UMImage(this.activity.activity, BitmapFactory.decodeResource(this.activity.activity.getResources(), R.drawable.shared_hadrest));
        UMWeb umWeb = new UMWeb(this.activity.activity.inviteUrl);
        umWeb.setTitle("血糖高管");//标题
        umWeb.setThumb(umImage); //缩略图
        umWeb.setDescription("超越" + this.activity.activity.medalResult.getSort() + "名糖友的" + this.activity.activity.medalResult.getLevel() + "级“最努力”糖友勋章已经到手。" + this.activity.activity.inviteUrl);//描述
        new ShareAction(this.activity.activity).setPlatform(SHARE_MEDIA.QQ).setCallback(this.activity.activity.shareListener)
                .withMedia(umWeb).share();
    }

    @Override
    public void onWeibo() {
        // This method alone uses the big3_hardest_colours drawable for its thumbnail; its title,
        // link and description match the other three.
        UMImage umImage = new UMImage(this.activity.activity, BitmapFactory.decodeResource(this.activity.activity.getResources(), R.drawable.big3_hardest_colours));
        UMWeb umWeb = new UMWeb(this.activity.activity.inviteUrl);
        umWeb.setTitle("血糖高管");//标题
        umWeb.setThumb(umImage); //缩略图
        umWeb.setDescription("超越" + this.activity.activity.medalResult.getSort() + "名糖友的" + this.activity.activity.medalResult.getLevel() + "级“最努力”糖友勋章已经到手。" + this.activity.activity.inviteUrl);
        new ShareAction(this.activity.activity).setPlatform(SHARE_MEDIA.SINA).setCallback(this.activity.activity.shareListener)
                .withMedia(umWeb).share();
    }
}
