/*
 * Opens the list helper's year-month picker anchored on the window's decor view and seeded from
 * the activity's calendar, with the activity itself as the pick callback.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final ManagerSugarListActivity activity;

    DatePickerClickListener(ManagerSugarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH counts from 0, so the +1 hands the picker a 1-based month; March is 2 in
        // Calendar and 3 here.
        this.activity.listHelper
                .showYearMonthPicker(this.activity.getWindow().getDecorView(), this.activity.calendar.get(Calendar.YEAR), this.activity.calendar.get(Calendar.MONTH) + 1,
                        this.activity);
    }
}
