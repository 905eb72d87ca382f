/*
 * Reacts to a change of the month wheel. It stores the new month and recomputes the number of days
 * for owner.selectedYear, then rebuilds the day labels. Finally it reinstalls them on the wheel
 * given to the constructor, which is not necessarily the wheel that changed. selectedMonth and
 * dayCount are static, so every WheelDatePicker shares them and YearWheelListener reads the month
 * stored here.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.SugarUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthWheelListener implements OnWheelChangedListener {

    final WheelDatePicker owner;
    final WheelView wheel;

    MonthWheelListener(WheelDatePicker wheelDatePicker, WheelView wheelView) {
        owner = wheelDatePicker;
        wheel = wheelView;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {

        // Wheel index is 0-based, so index 0 stores month 1.
        WheelDatePicker.selectedMonth = newValue + 1;
        WheelDatePicker.dayCount = SugarUtils.daysInMonth(Integer.valueOf(owner.selectedYear), WheelDatePicker.selectedMonth);
        owner.days = new String[WheelDatePicker.dayCount];
        owner.fillDays();
        for (int i = 0; i < WheelDatePicker.dayCount; i++) {
            owner.days[i] = (i + 1) + "日";
        }

        // Reads the current position before the adapter is replaced, so the chosen day survives
        // the swap.
        int selectedIndex = wheel.getCurrentItem();
        TextWheelAdapter adapter = new TextWheelAdapter(owner.context, owner.days);

        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);
        // Clamps a day past the new month's end, e.g. index 30 (31日) moving to a 30-day month
        // becomes index 29 (30日).
        if (selectedIndex > WheelDatePicker.dayCount - 1) {
            wheel.setCurrentItem(WheelDatePicker.dayCount - 1);
        } else {
            wheel.setCurrentItem(selectedIndex);
        }
        wheel.postInvalidate();
        wheel.refreshDrawableState();
    }

}
