/*
 * Opens the year-month-day wheel picker on click, seeded from the pressure view's calendar; the
 * chosen date comes back through a DatePickCallback bound to this listener.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

import com.torriren.sugar.helper.WheelPickerPopup;

import java.util.Calendar;

class DatePickClickListener implements View.OnClickListener {
    final PressureTestView parent;

    DatePickClickListener(PressureTestView pressureTestView) {
        this.parent = pressureTestView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // MONTH is zero-based, so March reads 2 and becomes 3.
        this.parent.year = this.parent.calendar.get(Calendar.YEAR);
        PressureTestView.month = this.parent.calendar.get(Calendar.MONTH) + 1;
        this.parent.day = this.parent.calendar.get(Calendar.DAY_OF_MONTH);
        WheelPickerPopup wheelPickerPopup = this.parent.dataStore;
        // month is a static field on PressureTestView while year and day are instance fields, so
        // the month value is shared across instances.
        wheelPickerPopup.showYearMonthDayPicker(this.parent, this.parent.year, PressureTestView.month, this.parent.day, new DatePickCallback(this));
    }
}
