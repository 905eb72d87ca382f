/*
 * Hides the emoji panel and picture-send layout of ShowplInformationDialogFragment on every touch
 * of its view. Returning false leaves the touch to the view.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener2 implements View.OnTouchListener {
	HidePanelTouchListener2(final ShowplInformationDialogFragment fragment_) {
		fragment = fragment_;
	}

	final ShowplInformationDialogFragment fragment;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		fragment.faceContainer.setVisibility(View.GONE);
		fragment.pictureSendLayout.setVisibility(View.GONE);
		return false;
	}
}
