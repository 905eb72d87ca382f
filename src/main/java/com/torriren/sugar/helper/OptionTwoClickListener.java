/*
 * On click, notifies the BindGuestCallback through onBindWx before dismissing. With a null
 * callback the popup is still dismissed.
 */
package com.torriren.sugar.helper;

import android.view.View;

class OptionTwoClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.BindGuestCallback listener;

	OptionTwoClickListener(PopupHelper popupHelper,
						   PopupHelper.BindGuestCallback listener) {
		owner = popupHelper;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onBindWx();
		}
		owner.dismissPopup();
	}
}
