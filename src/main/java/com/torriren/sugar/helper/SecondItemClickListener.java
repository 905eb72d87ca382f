package com.torriren.sugar.helper;

import android.view.View;

/**
 * The popup is dismissed first, then onBindWx runs. The popup closes even when the listener is
 * null.
 */
class SecondItemClickListener implements View.OnClickListener {

	final SugarFriendPublishDialog owner;
	final SugarFriendPublishDialog.GuestLoginCallback listener;

	SecondItemClickListener(SugarFriendPublishDialog sugarfriendpublishdialog,
							SugarFriendPublishDialog.GuestLoginCallback guestlogincallback) {
		owner = sugarfriendpublishdialog;
		listener = guestlogincallback;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
		if (listener != null) {
			listener.onBindWx();
		}
	}
}
