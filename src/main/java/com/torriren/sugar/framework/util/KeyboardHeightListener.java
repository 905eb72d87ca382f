/*
 * Watches layout passes of a root view to infer the soft keyboard height from how much of the root
 * the visible window frame covers. It saves the height while the keyboard shows and reports each
 * change to a KeyboardListener.
 */
package com.torriren.sugar.framework.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torriren.sugar.framework.storage.SharedPrefsHelper;

final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final Activity activity;
	final View rootView;
	final LayoutUtils.KeyboardListener listener;
	int lastHeight;

	KeyboardHeightListener(View rootView, Activity activity, LayoutUtils.KeyboardListener listener) {
		this.rootView = rootView;
		this.activity = activity;
		this.listener = listener;
		// -1 matches no real height, so the first layout pass always reports.
		this.lastHeight = -1;
	}

	@Override
	public void onGlobalLayout() {

		// Get position of visible rect
		Rect rect = new Rect();
		rootView.getWindowVisibleDisplayFrame(rect);

		// Get height
		final int height = rect.bottom - rect.top;
		final int heightFull = rootView.getHeight();
		// The keyboard height is the part of the root not covered by the visible frame; with a
		// 1920 px root and a 1000 px frame it is 920.
		final int kbdHeight = heightFull - height;

		if (lastHeight != kbdHeight) {

			// The keyboard counts as shown when the frame covers at most 80% of the root:
			// 1000/1920 is about 0.52, so visible; 1850/1920 is about 0.96, so hidden, with a
			// leftover height of 70.
			boolean visible = !(((double) height / heightFull) > 0.8);

			// Save height
			if (visible) {
				SharedPrefsHelper.getInstance(activity).putInt("SoftKeyboardHeight", kbdHeight);
			}

			Logger.error("键盘的高度", kbdHeight + " 状态显示" + visible);

			// Send event
			listener.onKeyboardVisibilityChanged(kbdHeight, visible);

		}

		// Updated on every pass, so the listener hears only changes.
		lastHeight = kbdHeight;

	}

}
