/*
 * Receives the outcome of the WeChat payment started by WxPayCallback; neither the success
 * callback nor the failure callback changes any state.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.helper.PayHelper;

class WxPayResultListener implements PayHelper.PayCallback {
	final WxPayCallback owner;
	
	WxPayResultListener(WxPayCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPaySuccess() {
	}
	
	@Override
	public void onPayFailed(String errorCode) {
		
	}
}
