package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.SugarUtils;

import kankan.wheel.widget.WheelView;

class MonthWheelListener implements kankan.wheel.widget.b_2 {

    final WheelDatePicker owner;
    final WheelView wheel;

    MonthWheelListener(WheelDatePicker wheelDatePicker, WheelView wheelView) {
        owner = wheelDatePicker;
        wheel = wheelView;
    }

    public void a(WheelView wheelView, int oldValue, int newValue) {

        // The month wheel index is 0-based; the stored month is 1..12 and is read by
        // YearWheelListener.
        WheelDatePicker.selectedMonth = newValue + 1;
        WheelDatePicker.dayCount = SugarUtils.daysInMonth(Integer.valueOf(owner.selectedYear), WheelDatePicker.selectedMonth);
        owner.days = new String[WheelDatePicker.dayCount];
        owner.fillDays();
        for (int i = 0; i < WheelDatePicker.dayCount; i++) {
            owner.days[i] = (i + 1) + "日";
        }

        int selectedIndex = wheel.d();
        TextWheelAdapter adapter = new TextWheelAdapter(owner.context, owner.days);

        wheel.a(adapter);
        wheel.a(true);
        // Clamps the previous day index to the new month's last day, e.g. index 30 becomes 29 in a
        // 30-day month.
        if (selectedIndex > WheelDatePicker.dayCount - 1) {
            wheel.c(WheelDatePicker.dayCount - 1);
        } else {
            wheel.c(selectedIndex);
        }
        wheel.postInvalidate();
        wheel.refreshDrawableState();
    }

}
