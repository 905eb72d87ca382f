package com.torriren.sugar.helper;

import android.view.View;

/**
 * onBindWx runs before the popup is dismissed. The popup closes even when the listener is null.
 */
class OptionTwoClickListener implements View.OnClickListener {

	final SugarFriendPublishDialog owner;
	final SugarFriendPublishDialog.BindGuestCallback listener;

	OptionTwoClickListener(SugarFriendPublishDialog sugarfriendpublishdialog,
						   SugarFriendPublishDialog.BindGuestCallback bindguestcallback) {
		owner = sugarfriendpublishdialog;
		listener = bindguestcallback;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onBindWx();
		}
		owner.dismissPopup();
	}
}
