/*
 * A click handler that closes the owning PopupHelper's popup and does nothing more.
 */
package com.torriren.sugar.helper;

import android.view.View;

class DismissButtonListener implements View.OnClickListener {

	final PopupHelper owner;

	DismissButtonListener(PopupHelper popupHelper) {
		owner = popupHelper;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
	}
}
