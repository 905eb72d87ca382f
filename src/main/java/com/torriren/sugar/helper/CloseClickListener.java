/*
 * A click handler that only asks the owning PopupHelper to dismiss its popup.
 */
package com.torriren.sugar.helper;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final PopupHelper owner;

	CloseClickListener(PopupHelper popupHelper) {
		owner = popupHelper;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
	}
}
