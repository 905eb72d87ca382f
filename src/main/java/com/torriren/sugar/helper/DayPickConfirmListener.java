/*
 * On confirm, hands the string at the day wheel's current index, together with that index, to the
 * listener and then closes the popup.
 */
package com.torriren.sugar.helper;

import android.view.View;

import kankan.wheel.widget.WheelView;

class DayPickConfirmListener implements View.OnClickListener {
	final WheelPickerPopup host;
	final WheelView dayWheel;
	final WheelPickerPopup.StringPickListener listener;
	final String[] days;
	DayPickConfirmListener( WheelPickerPopup theHost, WheelView theDayWheel, WheelPickerPopup.StringPickListener theListener, String[] theDays){
		host = theHost;
		dayWheel = theDayWheel;
		listener = theListener;
		days = theDays;
	}
	@Override
	public void onClick(View v) {
		int day = dayWheel.getCurrentItem();
		// days needs an entry for every wheel position; an index past its end throws. The callback
		// runs before the popup is dismissed.
		listener.onStringSelected(days[day], day);
		host.popupWindow.dismiss();	
	}
}
