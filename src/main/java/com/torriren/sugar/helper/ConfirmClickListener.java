/*
 * On click, dismisses the popup first and then, if a callback was given, notifies it through
 * onRedParOk.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.RedParCallback listener;

	ConfirmClickListener(PopupHelper popupHelper,
						 PopupHelper.RedParCallback listener) {
		owner = popupHelper;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
		if (listener != null) {
			listener.onRedParOk();
		}
	}
}
