/*
 * Dismisses the ShowpinglunDialogFragment it holds when the view it is attached to is clicked.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	CloseClickListener(final ShowpinglunDialogFragment fragment_) {
		fragment = fragment_;
	}

	final ShowpinglunDialogFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
