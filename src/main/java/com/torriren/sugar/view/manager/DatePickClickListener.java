package com.torriren.sugar.view.manager;

import android.view.View;

import com.torriren.sugar.helper.WheelPickerPopup;

class DatePickClickListener implements View.OnClickListener {
    final PressureTestView parent;

    DatePickClickListener(PressureTestView pressureTestView) {
        this.parent = pressureTestView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PressureTestView pressureTestView = this.parent;
        // Calendar field 1 is YEAR and 5 is DAY_OF_MONTH. Field 2 is the zero-based MONTH, so
        // March reads 2 and becomes 3.
        pressureTestView.year = pressureTestView.calendar.get(1);
        // month is static, so every PressureTestView instance shares it.
        PressureTestView.month = this.parent.calendar.get(2) + 1;
        PressureTestView pressureTestView2 = this.parent;
        pressureTestView2.day = pressureTestView2.calendar.get(5);
        WheelPickerPopup wheelPickerPopup = this.parent.dataStore;
        PressureTestView pressureTestView3 = this.parent;
        wheelPickerPopup.showYearMonthDayPicker(pressureTestView3, pressureTestView3.year, PressureTestView.month, this.parent.day, new DatePickCallback(this));
    }
}
