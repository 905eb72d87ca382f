/*
 * On click, dismisses the owner's popup, then sets the sfrNoRank flag in UserPrefs to false using
 * the owner's context.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.address.UserPrefs;

class CloseAndUpdateClickListener implements View.OnClickListener {

	final PopupHelper owner;

	CloseAndUpdateClickListener(PopupHelper popupHelper) {
		owner = popupHelper;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
		UserPrefs prefs = UserPrefs.getInstance(owner.context);
		prefs.setSfrNoRank(false);
	}
}
