/*
 * Any touch on its view hides the emoji panel and the picture-send layout of the comment dialog.
 * Returning false lets the view still handle the touch itself.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener implements View.OnTouchListener {
	HidePanelTouchListener(final ShowpinglunDialogFragment fragment_) {
		fragment = fragment_;
	}

	final ShowpinglunDialogFragment fragment;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		fragment.faceContainer.setVisibility(View.GONE);
		fragment.pictureSendLayout.setVisibility(View.GONE);
		return false;
	}
}
