/*
 * Dismisses the ShowplInformationDialogFragment it holds when its view is clicked, closing that
 * comment dialog.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	CloseClickListener2(final ShowplInformationDialogFragment fragment_) {
		fragment = fragment_;
	}

	final ShowplInformationDialogFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
