/*
 * Forwards a click to the camera callback's onPick and does nothing when no callback was given.
 * The popup is not dismissed here.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.CameraCallback listener;

	ActionClickListener(PopupHelper popupHelper,
						PopupHelper.CameraCallback listener) {
		owner = popupHelper;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onPick();
		}
	}
}
