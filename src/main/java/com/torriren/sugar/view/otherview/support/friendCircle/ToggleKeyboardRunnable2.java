/*
 * Toggles the soft keyboard for the ShowplInformationDialogFragment comment box when run. The
 * InputMethodManager comes from the box's context, and HIDE_NOT_ALWAYS is passed as the hide flag.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ToggleKeyboardRunnable2 implements Runnable {
	ToggleKeyboardRunnable2(final ShowplInformationDialogFragment fragment_) {
		this.fragment = fragment_;
	}

	final ShowplInformationDialogFragment fragment;

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) fragment.commentEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
