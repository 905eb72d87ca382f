/*
 * On any message, closes WXPayEntryActivity and broadcasts the "wx_finish" action; that activity
 * posts one a second after area 0 pays successfully.
 */
package com.torriren.sugar.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PayFinishHandler extends Handler {
	final WXPayEntryActivity activity;

	PayFinishHandler(WXPayEntryActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		activity.finish();
		Intent intent = new Intent();
		intent.setAction("wx_finish");
		activity.sendBroadcast(intent);

	}

}
