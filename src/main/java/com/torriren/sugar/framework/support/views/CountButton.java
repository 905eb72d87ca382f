/*
 * A button that counts down once per second after startCount. It disables itself and schedules a
 * message on its CountdownHandler, which updates the label on each tick and restores the button at
 * zero. Both classes share the count, counting flag, backgrounds, default text and listener as
 * package-private fields.
 */
package com.torriren.sugar.framework.support.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

public class CountButton extends Button {
	/**
	 * Package-private fields below are read and changed by CountdownHandler on each tick.
	 */
	Handler handler = new CountdownHandler(this);
	int normalBackground;
	private int countingBackground;
	int count = 0;
	boolean counting;

	public CountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountButton(Context context) {
		super(context);
	}

	String defaultText = "";

	public void setDefaultText(String text) {
		defaultText = text;
	}

	public boolean isCounting() {
		return counting;
	}

	public interface CountListener {
		void onStart();

		void onFinish();
	}

	CountListener listener;

	public void setListener(CountListener listener) {
		this.listener = listener;
	}

	public void startCount(int count) {
		// Calls while a countdown is running are ignored, so the count cannot be restarted
		// mid-way.
		if (!isCounting()) {
			this.count = count;
			this.setEnabled(false);
			// A background of 0 means none was configured, and the current background is kept.
			if (countingBackground != 0) {
				this.setBackgroundResource(countingBackground);
			}
			counting = true;
			if (listener != null) {
				listener.onStart();
			}
			// The first tick comes after one second; with count 3, the label shows 3, 2 and 1 at
			// 1s, 2s and 3s, and the button is restored at 4s.
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
