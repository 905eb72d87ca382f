package com.torriren.sugar.helper;

import android.view.View;

/**
 * onClose runs before the popup is dismissed. The popup closes even when the listener is null.
 */
class OptionOneClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.BindGuestCallback listener;

	OptionOneClickListener(PopupHelper sugarfriendpublishdialog,
						   PopupHelper.BindGuestCallback bindguestcallback) {
		owner = sugarfriendpublishdialog;
		listener = bindguestcallback;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onClose();
		}
		owner.dismissPopup();
	}
}
