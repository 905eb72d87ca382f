/*
 * Wheel change listener that reads the current item of all five date-time wheels and discards
 * every value; nothing is stored, returned or passed back to the host.
 */
package com.torriren.sugar.helper;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelNoOpListener implements OnWheelChangedListener {
	final WheelPickerPopup host;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;
	final WheelView hourWheel;
	final WheelView minuteWheel;
	WheelNoOpListener(WheelPickerPopup theHost,WheelView theYearWheel,WheelView theMonthWheel,WheelView theDayWheel,WheelView theHourWheel,WheelView theMinuteWheel){
		host = theHost;
		yearWheel = theYearWheel;
		monthWheel = theMonthWheel;
		dayWheel = theDayWheel;
		hourWheel = theHourWheel;
		minuteWheel = theMinuteWheel;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// None of these results is assigned, so a change on any observed wheel leaves the picker
		// state as it was.
		yearWheel.getCurrentItem();
		monthWheel.getCurrentItem();
		dayWheel.getCurrentItem();
		hourWheel.getCurrentItem();
		minuteWheel.getCurrentItem();
	}
}
