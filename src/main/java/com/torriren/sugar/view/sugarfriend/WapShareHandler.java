/*
 * Turns each choice in the share popup into an action. The community entry opens a text editor on
 * the page. The two WeChat entries build a web link from the page URL. The link takes the ranking
 * title and icon when a ranking title is set, and a fixed title with the launcher icon otherwise.
 * Its description is the page content, or a fixed text when the content is empty.
 */
package com.torriren.sugar.view.sugarfriend;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Share callbacks for the web page: the two WeChat entries and the community; QQ is not offered.
 */
class WapShareHandler implements PopupHelper.GroupShareCallback {
	final WapActivity activity;

	WapShareHandler(WapActivity activity) {
		this.activity = activity;
	}

	/**
	 * Lets the user edit the text, then the page is captured and published to the community
	 * (WapActivity.onRankingEdit).
	 */
	@Override
	public void onSugarFriend() {
		activity.shareHelper.dismissPopup();
		activity.shareHelper.showRankingEdit(activity.getWindow().getDecorView(), activity.content, activity);
	}

	@Override
	public void onWeixinFriends() {
		activity.shareHelper.dismissPopup();
		UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
		UMWeb web = new UMWeb(activity.url);
		if (!TextUtils.isEmpty(activity.rankTitle)) {
			web.setTitle(activity.rankTitle);
			image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankother));
		} else {
			web.setTitle("我通过血糖高管糖友汇向您分享了一个链接");
		}
		if (!TextUtils.isEmpty(activity.content)) {
			web.setDescription(activity.content);
		} else {
			web.setDescription("控糖路上你我他，大家一起加油。");
		}
		web.setThumb(image);

		// Although this method is onWeixinFriends, it shares to SHARE_MEDIA.WEIXIN_CIRCLE, while
		// onFriendsCircle uses SHARE_MEDIA.WEIXIN.
		new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(activity.shareListener).withMedia(web).share();
	}

	@Override
	public void onFriendsCircle() {
		activity.shareHelper.dismissPopup();
		UMWeb web = new UMWeb(activity.url);
		UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
		if (!TextUtils.isEmpty(activity.rankTitle)) {
			web.setTitle(activity.rankTitle);
			image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.sf_icon_rankother));
		} else {
			web.setTitle("我通过血糖高管糖友汇向您分享了一个链接");
		}
		if (!TextUtils.isEmpty(activity.content)) {
			web.setDescription(activity.content);
		} else {
			web.setDescription("控糖路上你我他，大家一起加油。");
		}
		web.setThumb(image);

		// Apart from the target platform, this builds the same link, title, description and
		// thumbnail as onWeixinFriends.
		new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(activity.shareListener).withMedia(web).share();
	}

	@Override
	public void onQq() {
	}
}
