/*
 * On confirm, turns the year wheel (counting from 2012) and the month wheel into a zero-padded
 * "yyyy-MM" string. It rejects months later than now with a toast. Otherwise it dismisses the
 * popup and reports the year and month strings, with "0" for day, hour and minute. Parse failures
 * are only printed.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.framework.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import kankan.wheel.widget.WheelView;

/**
 * 日期选择器
 */
class PastYear2012MonthConfirmListener implements View.OnClickListener {
	final WheelPickerPopup host;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final DateSelectListener callback;
	PastYear2012MonthConfirmListener(WheelPickerPopup theHost,WheelView theYearWheel,WheelView theMonthWheel,DateSelectListener theCallback){
		host = theHost;
		yearWheel = theYearWheel;
		monthWheel = theMonthWheel;
		callback = theCallback;
	}
	@Override
	public void onClick(View v) {
		int yearIndex = yearWheel.getCurrentItem();
		// Year index 0 maps to "2012", index 5 to "2017".
		String year = (2012+yearIndex)+"";

		String month="";
		// The 0-based month index is shifted by one and padded to two digits: index 2 gives "03",
		// index 11 gives "12".
		if((monthWheel.getCurrentItem()+1) < 10){
			month = ("0"+(monthWheel.getCurrentItem()+1));
		}else{
			month = ((monthWheel.getCurrentItem()+1))+"";
		}
		String date = year +"-"+month;
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		try {
			Date seletDate = format.parse(date);
			// The parsed date is midnight on the first of the month in the default time zone, so
			// the current month is accepted and only later months are refused.
			if(seletDate.getTime() > System.currentTimeMillis()){
				ToastUtil.getInstance().showShort("您选择的日期大于当前日期，请正确选择！");
			}else{
				host.popupWindow.dismiss();
				// The callback gets strings, and this picker has no day or time, so those three
				// are passed as "0".
				callback.onDateSelected(year, month, "0", "0", "0");	
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
