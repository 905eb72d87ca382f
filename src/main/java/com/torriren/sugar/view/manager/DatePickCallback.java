/*
 * Receives the date picked in the wheel picker opened by DatePickClickListener and writes year,
 * month and day joined by dashes into the pressure view's dateText; the weekday and date string
 * are ignored.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DateSelectListener;

class DatePickCallback implements DateSelectListener {
    final DatePickClickListener parent;

    DatePickCallback(DatePickClickListener datePickClickListener) {
        this.parent = datePickClickListener;
    }

    @Override // com.torriren.sugar.helper.DateSelectListener
    public void onDateSelected(String year, String month, String day, String weekday, String dateString) {
        this.parent.parent.dateText.setText(year + "-" + month + "-" + day);
    }
}
