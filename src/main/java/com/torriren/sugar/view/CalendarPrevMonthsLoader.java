/*
 * Extends calendarList backwards by four more months, starting just before
 * currentYear/currentMonth, and posts to activity.dataHandler when done. It shares currentYear and
 * currentMonth with the initial loader. It moves them back one month per step, so after each step
 * they name the month just added.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.bean.CalendarListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本档 Activity - 下拉刷新，往前再加载4个月的日历数据
 */
class CalendarPrevMonthsLoader implements Runnable {

    final MainCalendarActivity activity;

    CalendarPrevMonthsLoader(MainCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loading stops once the year falls below 1999; the refresh indicator is closed and no
        // message is posted.
        if (activity.currentYear < 1999) {
            activity.refreshView.finishRefresh();
            return;
        }
        for (int i = 0; i <= 3; i++) {
            CalendarListBean bean = new CalendarListBean();
            // A month above 1 steps back within the year, and month 1 wraps to December of the
            // previous year. Example from Y/2: Y/1, Y-1/12, Y-1/11, Y-1/10.
            if (activity.currentMonth - 1 > 0) {
                activity.currentYear = activity.currentYear;
                activity.currentMonth = activity.currentMonth - 1;
                List dayList = new ArrayList<>();
                dayList.addAll(activity.calendarTask.buildDays(
                        activity.currentYear, activity.currentMonth));
                bean.setmList1(dayList);
                bean.setStr_Year(activity.currentYear);
                bean.setStr_Month(activity.currentMonth + "");
            } else {
                activity.currentYear = activity.currentYear - 1;
                activity.currentMonth = 12;
                List dayList = new ArrayList<>();
                dayList.addAll(activity.calendarTask.buildDays(
                        activity.currentYear, 12));
                bean.setmList1(dayList);
                bean.setStr_Year(activity.currentYear);
                bean.setStr_Month(12 + "");
            }
            // Prepending keeps the list oldest first, matching the initial load.
            activity.calendarList.add(0, bean);
        }
        activity.dataHandler.sendEmptyMessage(0);
    }
}
