package com.torriren.sugar.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Keeps one Toast, created with the application context of the first context passed in. Later calls reuse it, so a new
 * message replaces the one showing instead of queueing.
 */
public class ToastUtil {
	private Toast mToast;
	private static ToastUtil mToastUtil;

	public static ToastUtil getInstance() {
		if (mToastUtil == null) {
			mToastUtil = new ToastUtil();
		}
		return mToastUtil;
	}

	/**
	 * 通过字符串显示吐司内容
	 * 
	 * @param msg
	 */
	public void showToast(Context ctx, String msg) {
		init(ctx);
		mToast.setText(msg);
		mToast.setDuration(2000);
		mToast.show();
	}

	/**
	 * 通过资源ID显示吐司内容
	 * 
	 * @param resId
	 */
	public void showToast(Context ctx, int resId) {
		init(ctx);
		mToast.setText(ctx.getResources().getString(resId));
		mToast.setDuration(2000);
		mToast.show();
	}

	private void init(Context ctx) {

		if (mToast == null) {
			mToast = Toast.makeText(ctx.getApplicationContext(), "", Toast.LENGTH_SHORT);
		}

	}
}
