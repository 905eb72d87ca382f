/*
 * When the popup window is dismissed, enables the stored anchor view again and sets the sfrNoRank
 * flag in UserPrefs to false, using the owner's context.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.PopupWindow;

import com.torriren.sugar.address.UserPrefs;

class EnableOnDismissListener implements PopupWindow.OnDismissListener {

	final PopupHelper owner;
	final View anchorView;

	EnableOnDismissListener(PopupHelper popupHelper,
							View anchorView) {
		owner = popupHelper;
		this.anchorView = anchorView;
	}

	@Override
	public void onDismiss() {
		anchorView.setEnabled(true);
		UserPrefs prefs = UserPrefs.getInstance(owner.context);
		prefs.setSfrNoRank(false);
	}
}
