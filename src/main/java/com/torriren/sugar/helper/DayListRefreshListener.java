/*
 * Rebuilds the day labels whenever the observed wheel changes and installs them on that same
 * wheel. The label count comes from the static dayCount shared by the other wheel listeners, so
 * dayCount must already hold the wanted length when this runs.
 */
package com.torriren.sugar.helper;

import android.util.Log;

import com.torriren.sugar.adapter.TextWheelAdapter;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DayListRefreshListener implements OnWheelChangedListener {
	final WheelPickerPopup host;
	DayListRefreshListener(WheelPickerPopup theHost){
		host = theHost;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Log.e("", WheelPickerPopup.dayCount + "");
		host.dayItems = new String[WheelPickerPopup.dayCount];
		host.fillDays();
		// Each slot i gets label i+1 followed by 日, e.g. dayCount 30 yields 1日 through 30日.
		for(int i=0;i<WheelPickerPopup.dayCount;i++){
			host.dayItems[i] = (i+1)+"日";
		}
		TextWheelAdapter dayAdapter = new TextWheelAdapter(host.context,host.dayItems);
		
		// The adapter goes on the wheel that fired the change, not on a separate day wheel, and
		// that wheel is left non-cyclic.
		wheel.setViewAdapter(dayAdapter);
		wheel.setCyclic(false);
	}
}
