/*
 * Dismisses the popup window of the host wheel picker on click; the window is looked up on the
 * host each time the listener fires.
 */
package com.torriren.sugar.helper;

import android.view.View;

class CloseDismissListener implements View.OnClickListener {
	final WheelPickerPopup host;
	CloseDismissListener(WheelPickerPopup theHost){
		host=theHost;
	}
	@Override
	public void onClick(View v) {
		host.popupWindow.dismiss();
	}
}
