/*
 * Builds the first four months of calendar data, from the selected month back three months, and
 * then signals activity.refreshHandler. Each month becomes one CalendarListBean that holds the day
 * list from calendarTask.buildDays. Each bean is prepended, so calendarList reads oldest first.
 * When the loop ends, currentYear and currentMonth hold the oldest month loaded, and the
 * previous-months loader continues from there.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.bean.CalendarListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本档 Activity - 初始化日历数据（从今天往前加载4个月）
 */
class CalendarInitLoader implements Runnable {

    final MainCalendarActivity activity;

    CalendarInitLoader(MainCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // touchPoint carries the year in x and the month in y.
        activity.touchPoint = activity.calendarTask.getSelectedYearMonth();
        for (int i = 0; i <= 3; i++) {
            CalendarListBean bean = new CalendarListBean();
            // A positive result stays within the selected year; a result of zero or less must roll
            // back to the previous year. Example with touchPoint (Y, 2): i=0 gives Y/2 and i=1
            // gives Y/1, then i=2 and i=3 take the else branch and give Y-1/12 and Y-1/11.
            if (activity.touchPoint.y - i > 0) {
                activity.currentYear = activity.touchPoint.x;
                activity.currentMonth = activity.touchPoint.y - i;
                List dayList = new ArrayList<>();
                dayList.addAll(activity.calendarTask.buildDays(
                        activity.currentYear, activity.currentMonth));
                bean.setmList1(dayList);
                bean.setStr_Year(activity.currentYear);
                bean.setStr_Month(activity.currentMonth + "");
            } else {
                if (activity.touchPoint.y == 3) {
                    activity.currentYear = activity.touchPoint.x - 1;
                    activity.currentMonth = 12;
                } else if (activity.touchPoint.y == 2) {
                    activity.currentYear = activity.touchPoint.x - 1;
                    if (i == 2)
                        activity.currentMonth = 12;
                    else if (i == 3)
                        activity.currentMonth = 11;
                } else if (activity.touchPoint.y == 1) {
                    activity.currentYear = activity.touchPoint.x - 1;
                    if (i == 1)
                        activity.currentMonth = 12;
                    else if (i == 2)
                        activity.currentMonth = 11;
                    else if (i == 3)
                        activity.currentMonth = 10;
                } else {
                    // Reached only when the selected month is zero or less; each step then uses
                    // December of year x minus i.
                    activity.currentYear = activity.touchPoint.x - i;
                    activity.currentMonth = 12;
                }
                List dayList = new ArrayList<>();
                dayList.addAll(activity.calendarTask.buildDays(
                        activity.currentYear, activity.currentMonth));
                bean.setmList1(dayList);
                bean.setStr_Year(activity.currentYear);
                bean.setStr_Month(activity.currentMonth + "");
            }
            // Each iteration is one month earlier than the last, so inserting at index 0 keeps the
            // list chronological.
            activity.calendarList.add(0, bean);
        }
        // Posted only after all four months are added, so the receiver sees the complete list.
        activity.refreshHandler.sendEmptyMessage(0);
    }
}
