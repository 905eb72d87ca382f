package com.torriren.sugar.helper;

import android.view.View;

/**
 * Only closes the popup; no callback is notified.
 */
class CloseClickListener implements View.OnClickListener {

	final SugarFriendPublishDialog owner;

	CloseClickListener(SugarFriendPublishDialog sugarfriendpublishdialog) {
		owner = sugarfriendpublishdialog;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
	}
}
