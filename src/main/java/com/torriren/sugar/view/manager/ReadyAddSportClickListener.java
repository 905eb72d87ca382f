/*
 * Opens a year-month-day picker through the activity's sugarNavigator, anchored on the decor view
 * and seeded from activity.calendar. The chosen date is routed to a ReadyAddSportDateListener
 * built around this listener.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

import java.util.Calendar;

/**
 * 点击弹出日期选择框，以当前日历的年、月、日为初始值
 */
class ReadyAddSportClickListener implements View.OnClickListener{
    final ReadyAddSportActivity activity;
    ReadyAddSportClickListener(ReadyAddSportActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The month is zero-based, hence the +1. This listener is handed to
        // ReadyAddSportDateListener.
        activity.sugarNavigator.showYearMonthDayPicker(activity.getWindow().getDecorView(), activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH) + 1, activity.calendar.get(Calendar.DAY_OF_MONTH),
               new ReadyAddSportDateListener(this));
    }
}
