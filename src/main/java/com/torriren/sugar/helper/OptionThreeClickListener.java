/*
 * On click, dismisses the popup first and then notifies the BindGuestCallback through onBindQq, if
 * a callback was given.
 */
package com.torriren.sugar.helper;

import android.view.View;

class OptionThreeClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.BindGuestCallback listener;

	OptionThreeClickListener(PopupHelper popupHelper,
							 PopupHelper.BindGuestCallback listener) {
		owner = popupHelper;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
		if (listener != null) {
			listener.onBindQq();
		}
	}
}
