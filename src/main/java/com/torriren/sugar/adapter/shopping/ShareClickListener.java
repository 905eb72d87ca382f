/*
 * Handles the share button on a group order row: it refuses with a toast once the offer has run
 * out, and otherwise hands the share texts, image and both share URLs to the adapter's share
 * dialog.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.framework.util.ToastUtil;

class ShareClickListener implements View.OnClickListener 
{
	final ShoppingGroupOrderAdapter adapter;
	final ShoppingOrderBean bean;
	final String shareTitle;
	final String shareText;
	final String shareImage;
	
	ShareClickListener(ShoppingGroupOrderAdapter adapter,ShoppingOrderBean bean,String shareTitle
	,String shareText
	,String shareImage
	){
		this.adapter = adapter;
		this.bean = bean;
		this.shareTitle = shareTitle;
		this.shareText = shareText;
		this.shareImage = shareImage;
	}
	
	
	@Override
	public void onClick(View v) {
		// Blocks sharing when nothing remains or the end time, which CountdownListener updates in
		// seconds on every tick, has reached zero.
		if (bean.getRemainCount() == 0 || bean.getEndTime()<=0) {
			ToastUtil.getInstance().showShort(adapter.context.getResources().getString(R.string.shoppsucceedactivityend));
			return;
		}
		// The share URLs are read from the bean at tap time, not when the listener was built.
		adapter.shoppingDialog.setShareData(shareTitle,shareText,shareImage,bean.getShareUrl(),bean.getQqShareUrl());
	}

}
