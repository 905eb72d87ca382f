/*
 * Runs the register screen's resend countdown, one message per second, showing the seconds left on
 * the send-code button.
 */
package com.torriren.sugar.view.personalcenter;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

class CountdownHandler extends Handler {
	final RegisterActivity activity;

	CountdownHandler(RegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (activity.countdown != 0) {
			Logger.error("倒计时", activity.countdown + "");
			activity.sendCodeButton.setText(activity.getString(R.string.login_tip_code_send) + "(" + activity.countdown + "s)");
			activity.countdown--;
			activity.handler.sendEmptyMessageDelayed(0, 1000);
		} else {
			activity.countdown = 59;
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(activity.getString(R.string.request_code));
		}
	}
}
