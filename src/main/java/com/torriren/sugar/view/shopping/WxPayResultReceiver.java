/*
 * Broadcast receiver for the wap page. It reacts only to the "WXPaySUccess_SUGAR" action by
 * calling requestPermissions on the activity and ignores every other action.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WxPayResultReceiver extends BroadcastReceiver {
	final ShoppingWapActivity wapActivity;

	WxPayResultReceiver(ShoppingWapActivity activity) {
		this.wapActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("WXPaySUccess_SUGAR".equals(intent.getAction()))
			this.wapActivity.requestPermissions();
	}

}
