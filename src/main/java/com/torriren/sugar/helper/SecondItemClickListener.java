/*
 * On click, dismisses the popup before notifying the guest-login callback through onBindWx. A null
 * callback just leaves the popup closed.
 */
package com.torriren.sugar.helper;

import android.view.View;

class SecondItemClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.GuestLoginCallback listener;

	SecondItemClickListener(PopupHelper popupHelper,
							PopupHelper.GuestLoginCallback listener) {
		owner = popupHelper;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
		if (listener != null) {
			listener.onBindWx();
		}
	}
}
