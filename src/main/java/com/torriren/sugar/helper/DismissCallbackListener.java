/*
 * Runs whenever the popup window is dismissed and then calls the camera callback's onTake, if one
 * was given.
 */
package com.torriren.sugar.helper;

import android.widget.PopupWindow;

class DismissCallbackListener implements PopupWindow.OnDismissListener {

	final PopupHelper owner;
	final PopupHelper.CameraCallback listener;

	DismissCallbackListener(PopupHelper popupHelper,
							PopupHelper.CameraCallback listener) {
		owner = popupHelper;
		this.listener = listener;
	}

	@Override
	public void onDismiss() {
		if (listener != null) {
			listener.onTake();
		}
	}
}
