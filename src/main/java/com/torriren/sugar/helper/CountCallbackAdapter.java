/*
 * A CountButton.CountListener whose start and finish hooks are both empty, so the countdown
 * triggers nothing extra.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.framework.support.views.CountButton;

class CountCallbackAdapter implements CountButton.CountListener {

	final PopupHelper owner;

	CountCallbackAdapter(PopupHelper popupHelper) {
		owner = popupHelper;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}
}
