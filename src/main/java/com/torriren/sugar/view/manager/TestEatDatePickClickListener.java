/*
 * Opens the activity's year-month-day picker, seeded with the year, month and day of the
 * activity's calendar. It hands over a TestEatDateSelectedCallback that keeps this listener as its
 * parent, and the callback reaches the activity through that parent.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

import java.util.Calendar;

/**
 * 日期选择点击监听器
 */
class TestEatDatePickClickListener implements View.OnClickListener {
    final TestEatActivity activity;

    TestEatDatePickClickListener(TestEatActivity activity) {
        this.activity = activity;
    }

    /**
     * MONTH is zero-based, so 1 is added.
     */
    @Override
    public void onClick(View v) {
        // 显示日期选择器
        activity.contextHelper.showYearMonthDayPicker(activity.getWindow().getDecorView(), activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH) + 1, activity.calendar.get(Calendar.DAY_OF_MONTH), new TestEatDateSelectedCallback(this));
    }
}
