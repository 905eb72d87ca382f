/*
 * Handles the reply that prepares a WeChat payment. On code 1 with data it sets
 * Location.currentArea to 0 and stores the returned order number, which BuyServiceHandler later
 * checks. It then starts WeChat payment with the reply and reports the result to
 * WxPayResultListener.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class WxPayCallback implements ResponseCallback<WxPayBean> {
	
	final DBuyServiceActivity activity;
	
	WxPayCallback(DBuyServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart() {
		activity.showLoading();
	}
	
	@Override
	public void onResult(ResponseWrapper<WxPayBean> wrapper) {
		activity.hideLoading();
		
		if (wrapper.result.code != 1 || wrapper.data == null) {
			return;
		}
		Location.currentArea = 0;

		activity.orderNo = wrapper.data.getOrderNum();
		activity.payTypeController.payByWeChat(
				wrapper.data,
				new WxPayResultListener(this));
	}
}
