/*
 * Handles the one-second ticks for CountButton: it reads and updates the button's shared fields
 * and reposts itself until the count reaches zero.
 */
package com.torriren.sugar.framework.support.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

@SuppressLint("HandlerLeak")
class CountdownHandler extends Handler {
	final CountButton button;

	CountdownHandler(CountButton btn) {
		button = btn;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A non-zero count shows the tip with the remaining seconds, decrements, and schedules the
		// next tick one second later.
		if (button.count != 0) {
			Logger.error("倒计时", button.count + "");
			button.setText(button.getContext().getString(
					R.string.login_tip_code_send)
					+ "(" + button.count + "S)");
			button.count -= 1;
			button.handler.sendEmptyMessageDelayed(0, 1000);
		} else {
			// At zero the button gets back its default text, enabled state and normal background
			// (when non-zero), and the finish listener is notified.
			button.setText(button.defaultText);
			button.setEnabled(true);
			if (button.normalBackground != 0) {
				button.setBackgroundResource(button.normalBackground);
			}
			button.counting = false;
			button.handler.removeMessages(0);
			if (button.listener != null) {
				button.listener.onFinish();
			}
		}
	}
}
