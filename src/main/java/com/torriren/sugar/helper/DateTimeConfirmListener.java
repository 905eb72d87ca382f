/*
 * Checks the date and time picked on five wheels when the confirm button is pressed. It turns the
 * wheel positions into a "yyyy-MM-dd HH:mm" string and shows a toast if that moment is later than
 * now or earlier than the limit timestamp. Otherwise it dismisses the popup and passes the numeric
 * fields to the listener. A parse failure of either string is caught and only printed, so the
 * popup stays open.
 */
package com.torriren.sugar.helper;

import android.util.Log;
import android.view.View;

import com.torriren.sugar.framework.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import kankan.wheel.widget.WheelView;

class DateTimeConfirmListener implements View.OnClickListener {
	final WheelPickerPopup host;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;
	final WheelView hourWheel;
	final WheelView minuteWheel;
	/**
	 * Parsed with "yyyy-MM-dd HH:mm:ss"; a value in any other shape makes the parse throw, and the
	 * click then does nothing but print the stack trace.
	 */
	final String limit;
	final WheelPickerPopup.DateTimePickListener listener;
	DateTimeConfirmListener(WheelPickerPopup theHost,WheelView theYearWheel,WheelView theMonthWheel,WheelView theDayWheel,WheelView theHourWheel,WheelView theMinuteWheel,String theLimit,WheelPickerPopup.DateTimePickListener theListener){
		host = theHost;
		yearWheel = theYearWheel;
		monthWheel =theMonthWheel;
		dayWheel = theDayWheel;
		hourWheel = theHourWheel;
		minuteWheel = theMinuteWheel;
		limit = theLimit;
		listener= theListener;
	}
	
	@Override
	public void onClick(View v) {
		int yearIndex = yearWheel.getCurrentItem();
		int monthIndex = monthWheel.getCurrentItem();
		int dayIndex = dayWheel.getCurrentItem();
		int hourIndex = hourWheel.getCurrentItem();
		int minuteIndex = minuteWheel.getCurrentItem();
		// Years count from 2000, and month and day are shifted by one. Hour and minute are used as
		// they stand.
		int year = 2000 + yearIndex;
		int month = monthIndex+1;
		int day = dayIndex+1;
		int hour = hourIndex;

		// Fields are not zero-padded: year index 25, month index 0, day index 4, hour 9, minute 5
		// give "2025-1-5 9:5", which the parse below still accepts because the fields are split by
		// non-digit separators.
		String selDateTime = year +"-"+month+"-"+day+" "+hour+":"+minuteIndex;
		Log.d("YiChengDeviceActivity", selDateTime);
		
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		
		try {
			Date seletDate = sDateFormat.parse(selDateTime);
			// Only a strictly later moment is rejected, so a selection equal to the current minute
			// passes.
			if(seletDate.getTime() > System.currentTimeMillis()){
				ToastUtil.getInstance().showShort("您选择的日期大于当前日期，请正确选择！");
			}else{
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date limitDate;
				limitDate = simpleDateFormat.parse(limit);
				// Only a selection strictly earlier than the limit is rejected; one exactly at the
				// limit is accepted.
				if(limitDate.getTime() > (sDateFormat.parse(selDateTime).getTime())){
					ToastUtil.getInstance().showShort("您选择的日期在极化时间内，请正确选择！");
				}else{
					// The popup is closed before the listener runs, so the listener sees an
					// already dismissed window.
					host.popupWindow.dismiss();
					listener.onDateTimeSelected(year, month, day, hour, minuteIndex);
				}	
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
