/*
 * Keeps the day wheel consistent with a newly chosen month. It stores the 1-based month in the
 * shared static selectedMonth, recomputes the static dayCount from the host's selected year,
 * rebuilds the day labels and adapter, and then restores the previous day position. If that
 * position is past the new month's end, the day is clamped to the last day.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.SugarUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthChangedListener implements OnWheelChangedListener {
	final WheelPickerPopup host;
	final WheelView dayWheel;
	MonthChangedListener(WheelPickerPopup theHost,WheelView theDayWheel){
		host = theHost;
		dayWheel = theDayWheel;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The wheel index is 0-based, so index 1 stores month 2.
		WheelPickerPopup.selectedMonth = (newValue+1);
		WheelPickerPopup.dayCount = SugarUtils.daysInMonth(Integer.valueOf(host.selectedYear),
				Integer.valueOf(WheelPickerPopup.selectedMonth));
		host.dayItems = new String[WheelPickerPopup.dayCount];
		host.fillDays();
		for(int i=0;i<WheelPickerPopup.dayCount;i++){
			host.dayItems[i] = (i+1)+"日";
		}
		
		// The position is read before the adapter is replaced, so it reflects the day shown under
		// the old month.
		int curDay = dayWheel.getCurrentItem();
		TextWheelAdapter dayAdapter = new TextWheelAdapter(host.context,host.dayItems);
		
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCyclic(false);
		
		// Example: day index 30 (31日) when switching to a month whose dayCount is 30 is clamped to
		// index 29 (30日).
		if(curDay > WheelPickerPopup.dayCount-1){
			dayWheel.setCurrentItem(WheelPickerPopup.dayCount-1);
		}else{
			dayWheel.setCurrentItem(curDay);
		}
		
		dayWheel.postInvalidate();
		dayWheel.refreshDrawableState();
	}
}
