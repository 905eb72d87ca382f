/*
 * On click, dismisses the popup before notifying the guest-login callback through onBindMobile. A
 * null callback just leaves the popup closed.
 */
package com.torriren.sugar.helper;

import android.view.View;

class FirstItemClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.GuestLoginCallback listener;

	FirstItemClickListener(PopupHelper popupHelper,
						   PopupHelper.GuestLoginCallback listener) {
		owner = popupHelper;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
		if (listener != null) {
			listener.onBindMobile();
		}
	}
}
