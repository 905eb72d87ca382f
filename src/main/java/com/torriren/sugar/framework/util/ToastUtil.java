/*
 * Process-wide singleton that reuses one Toast, so each new message replaces the text of the
 * current toast instead of stacking another. The context passed to the first getInstance(Context)
 * call is kept; later contexts are ignored.
 */
package com.torriren.sugar.framework.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static ToastUtil instance;

	private Context context;

	private Toast toast;

	public static ToastUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ToastUtil(context);
		}
		return instance;
	}

	public static ToastUtil getInstance() {
		if (instance == null) {
			// The no-argument form works only after getInstance(Context) has run once, and throws
			// otherwise.
			throw new NullPointerException("请在Application中初始化ToastUtil");
		}
		return instance;
	}

	private ToastUtil(Context context) {
		this.context = context;
		initToast();
	}

	public void showShort(String message) {
		toast.setText(message);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public void show(String message, int duration){
		toast.setText(message);
		toast.setDuration(duration);
		toast.show();
	}

	public void showResId(int resId) {
		toast.setText(context.getResources().getString(resId));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	private void initToast() {
		Logger.error("ToastUtil", "初始化ToastUtil");
		// Created once with empty text; each show method sets its text and duration before showing
		// it.
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}
}
