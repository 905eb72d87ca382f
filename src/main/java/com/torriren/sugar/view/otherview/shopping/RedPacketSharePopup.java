/*
 * Full-screen share popup whose constructor builds the window and picks one of two layouts;
 * setShareData then wires the share targets to listeners in this package and shows it. Third-party
 * shares report back through shareListener, while the friend option loads a friends list through
 * ApiClient and then opens a selection popup through popupHelper. The context must be an Activity,
 * because showing, dismissing and sharing cast it.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.umeng.socialize.UMShareListener;

public class RedPacketSharePopup {
	Context context;
	private PopupWindow popupWindow;
	private View contentView;
	PopupHelper popupHelper;

	public RedPacketSharePopup(Context context,int payedRfbShareFlag) {
		this.context = context;
		popupWindow = new PopupWindow(this.context);
		popupHelper = new PopupHelper(this.context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Flag 1 inflates pop_payscuesssendredpacket_layout and any other value inflates
		// pop_sendredpacket_layout; either layout must contain every view id that setShareData
		// looks up.
		if (payedRfbShareFlag == 1) {
			contentView = inflater.inflate(R.layout.pop_payscuesssendredpacket_layout,null);
		}else {
			contentView = inflater.inflate(R.layout.pop_sendredpacket_layout, null);
		}
		popupWindow.setContentView(contentView);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// With a background set, focus and outside touches enabled, a touch outside the content
		// dismisses the window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * One listener shared by the WeChat, WeChat circle and QQ handlers; it holds this popup to
	 * toggle the loading popup and read the context.
	 */
	UMShareListener shareListener = new ShareResultListener(this);

	//分享
	public void setShareData(final String firstValue, final String secondValue, final String imageUrl, final String wechatUrl, final String qqUrl) {
		// Each call replaces the click handlers with ones carrying the new values, then shows the
		// popup.
		Logger.error("链接", "微信链接:" + wechatUrl + "--QQ链接:" + qqUrl);
		//微信
		contentView.findViewById(R.id.groupinvitefriends_wechat_li).setOnClickListener(new WeChatShareClickListener(this, imageUrl, wechatUrl));
		//朋友圈
		contentView.findViewById(R.id.groupinvitefriends_circlefriends_li).setOnClickListener(new WeChatCircleShareClickListener(this, imageUrl, wechatUrl));
		//QQ
		contentView.findViewById(R.id.groupinvitefriends_qq_li).setOnClickListener(new QqShareClickListener(this, imageUrl, qqUrl));
		//好友
		contentView.findViewById(R.id.groupinvitefriends_sugarfriend_li).setOnClickListener(new SugarFriendShareClickListener(this, firstValue, secondValue));

		//取消、删除
		contentView.findViewById(R.id.groupinvitefriends_layout).setOnClickListener(new PopupCancelClickListener(this));
		contentView.findViewById(R.id.sharegroup_li_popwindow_delete).setOnClickListener(new PopupDeleteClickListener(this));

		show();
	}

	//去分享
	final void shareToSugarFriends(String firstValue, String secondValue) {
		// The callback shows a loading popup on start and, on success, hands both values on to the
		// friend selection popup.
		ApiClient.getInstance().queryAttentionFriends(context, new SugarFriendsLoadCallback(this, firstValue, secondValue));
	}

	public void dismiss() {
		// Skipped when the window is already hidden or the Activity is finishing, so repeated
		// calls do nothing.
		if (popupWindow != null && popupWindow.isShowing() && !((Activity) context).isFinishing()) {
			Logger.error("关闭dialog", "===========");
			popupWindow.dismiss();
		}
	}

	public void show() {
		// Shown centered over the Activity's decor view; skipped if already showing or the
		// Activity is finishing.
		if (popupWindow != null && !popupWindow.isShowing() && !((Activity) context).isFinishing()) {
			Logger.error("显示dialog", "===========");
			popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	final void showLoading() {
		try {
			popupHelper.showLoadingPopup(((Activity) context).getWindow().getDecorView());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void dismissLoading() {
		popupHelper.dismissPopup();
	}
}
