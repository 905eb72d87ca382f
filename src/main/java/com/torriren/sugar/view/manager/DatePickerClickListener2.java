/*
 * Opens the year-month picker from the activity's dataHelper, anchored on the window's decor view
 * and seeded from activity.calendar. The activity itself is passed as the receiver of the chosen
 * year and month.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

import java.util.Calendar;

/**
 * 点击弹出年月选择框，以当前日历的年、月为初始值
 */
class DatePickerClickListener2 implements View.OnClickListener {
    final ManagerSugarTableActivity activity;
    DatePickerClickListener2(ManagerSugarTableActivity activity){
        this.activity = activity;
    }
    /**
     * MONTH is zero-based, so +1 gives 1 to 12; March is 2 + 1 = 3.
     */
    @Override
    public void onClick(View v) {
        // 弹出年月选择框，选择结果回调给 activity
        activity.dataHelper.showYearMonthPicker(activity.getWindow().getDecorView(), activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH)+1, activity);
    }
}
