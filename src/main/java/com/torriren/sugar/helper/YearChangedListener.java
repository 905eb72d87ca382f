/*
 * Keeps the day wheel in step with a newly chosen year, counting years from 2000. It recomputes
 * the shared static dayCount for that year and the stored selectedMonth, and rebuilds the day
 * labels and adapter. It then restores the previous day position, clamped to the new last day.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.SugarUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class YearChangedListener implements OnWheelChangedListener {
	final WheelPickerPopup host;
	final WheelView dayWheel;
	YearChangedListener(WheelPickerPopup theHost,WheelView theDayWheel){
		host = theHost;
		dayWheel = theDayWheel;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Year index 24 is year 2024; the month comes from the static selectedMonth that
		// MonthChangedListener writes.
		WheelPickerPopup.dayCount = SugarUtils.daysInMonth(Integer.valueOf(2000+newValue),
				Integer.valueOf(WheelPickerPopup.selectedMonth));
		host.dayItems = new String[WheelPickerPopup.dayCount];
		host.fillDays();
		for(int i=0;i<WheelPickerPopup.dayCount;i++){
			host.dayItems[i] = (i+1)+"日";
		}
		// Read before the adapter swap, so it is the position under the previous year.
		int curDay = dayWheel.getCurrentItem();
		TextWheelAdapter dayAdapter = new TextWheelAdapter(host.context,host.dayItems);
		
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCyclic(false);
		
		// A position past the end moves to the last day, e.g. index 30 with dayCount 28 becomes 27
		// (28日); otherwise it is kept.
		if(curDay > WheelPickerPopup.dayCount-1){
			dayWheel.setCurrentItem(WheelPickerPopup.dayCount-1);
		}else{
			dayWheel.setCurrentItem(curDay);
		}
		
		dayWheel.postInvalidate();
		dayWheel.refreshDrawableState();
	}
}
