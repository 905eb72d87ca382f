/*
 * Dismisses the add-link dialog fragment it was built with when its view is clicked, and sends
 * nothing to the fragment's handler.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.View;

class AddArticlesLinkCancelListener implements View.OnClickListener {
	AddArticlesLinkCancelListener(final AddArticlesLinkDialogFragment fragment_) {
		fragment = fragment_;
	}

	final AddArticlesLinkDialogFragment fragment;

	@Override
	public void onClick(final View v) {
		fragment.dismiss();
	}
}
