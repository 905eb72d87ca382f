/*
 * Builds a 42-cell (6 rows × 7 columns) month grid of DateEntity cells for a given year and month.
 * The grid holds the previous month's closing days, every day of the month, and then enough of the
 * next month to fill the grid. Each cell gets a weekday name and a health score looked up with a
 * zero-padded year-month-day key. initToday fixes today's date when the helper is built, and
 * buildDays uses it to flag the current day. buildDays also records the year and month that
 * getSelectedYearMonth reports. getFirstWeekday finds where the month starts by counting days from
 * a fixed start year, and getDaysInMonth supplies the month lengths.
 */
package com.torriren.sugar.helper;

import android.content.Context;
import android.graphics.Point;

import com.torriren.sugar.bean.DateEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建月历相关数据和业务处理方法
 */
public class CalendarHelper {

    private Context context;
    /**
     * Index 0 is Sunday, matching getFirstWeekday's 0–6 result, so a weekday number indexes this
     * array directly.
     */
    public String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * buildDays clears, refills and returns this same list on every call, so a caller keeping an
     * earlier result sees it replaced.
     */
    private List<DateEntity> dateList = new ArrayList<>();
    /**
     * Scratch reference to the cell being filled; each loop assigns a fresh DateEntity before
     * setting its fields.
     */
    private DateEntity currentDate;
    /**
     * 当前年份
     */
    private int todayYear;
    /**
     * 当前月份
     */
    private int todayMonth;
    /**
     * 当前天数
     */
    private int todayDay;
    /**
     * 选择的年份
     */
    private int selectedYear;
    /**
     * 选择的月份
     */
    private int selectedMonth;

    /**
     * Today's date is fixed here, so a helper kept past midnight keeps flagging the old day until
     * initToday runs again.
     */
    public CalendarHelper(Context c) {
        context = c;
        initToday();
    }

    /**
     * x carries the year and y the month (1–12), as last set by buildDays or initToday.
     */
    public Point getSelectedYearMonth() {
        return new Point(selectedYear, selectedMonth);
    }

    public List<DateEntity> buildDays(int year, int month) {
        dateList.clear();
        int lastMonthDays = 0;
        if (month == 1) {
            lastMonthDays = getDaysInMonth(year - 1, 12);
        } else {
            lastMonthDays = getDaysInMonth(year, month - 1);
        }
        selectedYear = year;
        selectedMonth = month;
        int monthDays = getDaysInMonth(year, month);
        int firstWeekday = getFirstWeekday(year, month);
        //上个月显示的第一天
        int lastDays = (firstWeekday == 0 ? lastMonthDays - 7 : lastMonthDays - firstWeekday) + 1;
        //下个月显示天数（共 6 行 x 7 列）
        int nextDays = 42 - monthDays - (lastMonthDays - lastDays + 1);
        // Example: if the 1st is a Wednesday (3) after a 31-day month, lastDays is 29, so 29–31
        // fill three cells and nextDays is 42 − monthDays − 3. A Sunday start (0) shows a full
        // week of the previous month instead of none.
        int weekIndex = 0;
        // weekIndex starts at 0 because the leading cells always begin in the Sunday column.
        for (int i = lastDays; i <= lastMonthDays; i++) {
            currentDate = new DateEntity();
            currentDate.day = i;
            currentDate.isSelfMonthDate = false;
            currentDate.year = month == 1 ? year - 1 : year;
            currentDate.month = month == 1 ? 12 : month - 1;
            currentDate.weekDay = weekNames[weekIndex];
            // The score key pads month and day to two digits, e.g. month 3 day 5 gives "…-03-05";
            // the same expression is repeated in all three loops.
            currentDate.setScore(HealthScoreCalculator.getInstance(context).getHealthScoreOfDay(currentDate.year + "-" + (currentDate.month < 10 ? "0" + currentDate.month : currentDate.month) + "-" + (currentDate.day < 10 ? "0" + currentDate.day : currentDate.day)));
            dateList.add(currentDate);
            weekIndex++;
        }

        for (int i = 1; i <= monthDays; i++) {
            currentDate = new DateEntity();
            currentDate.day = i;
            currentDate.isSelfMonthDate = true;
            currentDate.year = year;
            currentDate.month = month;
            // firstWeekday serves as the running column: after each day it becomes weekIndex + 1,
            // and a value of 7 wraps back to Sunday (0).
            weekIndex = firstWeekday >= 7 ? 0 : firstWeekday;
            currentDate.weekDay = weekNames[weekIndex];
            // Only a cell of the displayed month is flagged; a matching day shown in the leading
            // or trailing part keeps the default flag.
            if (year == todayYear && month == todayMonth && i == todayDay) {
                currentDate.isNowDate = true;
            }
            currentDate.setScore(HealthScoreCalculator.getInstance(context).getHealthScoreOfDay(currentDate.year + "-" + (currentDate.month < 10 ? "0" + currentDate.month : currentDate.month) + "-" + (currentDate.day < 10 ? "0" + currentDate.day : currentDate.day)));
            dateList.add(currentDate);
            firstWeekday = weekIndex + 1;
        }
        // After the loop weekIndex still holds the last day's column, so adding one gives the
        // column of the first trailing cell.
        weekIndex++;
        for (int i = 1; i <= nextDays; i++) {
            currentDate = new DateEntity();
            currentDate.day = i;
            currentDate.isSelfMonthDate = false;
            currentDate.year = month == 12 ? year + 1 : year;
            currentDate.month = month == 12 ? 1 : month + 1;
            weekIndex = weekIndex >= 7 ? 0 : weekIndex;
            currentDate.weekDay = weekNames[weekIndex];
            currentDate.setScore(HealthScoreCalculator.getInstance(context).getHealthScoreOfDay(currentDate.year + "-" + (currentDate.month < 10 ? "0" + currentDate.month : currentDate.month) + "-" + (currentDate.day < 10 ? "0" + currentDate.day : currentDate.day)));
            dateList.add(currentDate);
            weekIndex++;
        }

        // The three loops together always add 42 cells, since leading plus month days plus
        // nextDays equals 42.
        return dateList;
    }

    /**
     * 获取月份天数
     */
    public int getDaysInMonth(int year, int month) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so 2000 is leap and
        // 1900 is not. A month outside 1–12 returns 0.
        if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {
            if (month > 0 && month <= 12)
                return leapMonthDays[month - 1];
            else
                return 0;
        } else {
            if (month > 0 && month <= 12)
                return monthDays[month - 1];
            else
                return 0;
        }
    }

    int lastMonthDays = 0;
    int firstWeekday = 0;
    boolean leapYear = false;
    /**
     * Month lengths indexed by month − 1 for getDaysInMonth; getFirstWeekday declares its own
     * local copies.
     */
    int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    int[] leapMonthDays = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public void initToday() {
        Date date = new Date();
        // The pattern leaves month and day unpadded, and the default time zone decides the day;
        // the parts are split on "-" and parsed as ints.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
        String dateStr = formatter.format(date);
        todayYear = Integer.parseInt(dateStr.split("-")[0]);
        todayMonth = Integer.parseInt(dateStr.split("-")[1]);
        todayDay = Integer.parseInt(dateStr.split("-")[2]);
        // The selected year and month start at today's, so getSelectedYearMonth has a value before
        // any buildDays call.
        selectedYear = todayYear;
        selectedMonth = todayMonth;
    }

    /**
     * Returns 0–6 with 0 as Sunday; a year before the start year adds no year days.
     */
    public int getFirstWeekday(int year, int month) {
        int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] leapMonthDays = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int byYearDays = 0;
        int byMonthDays = 0;

        int startYear = 1990;  // 1990/1/1 是周一
        int startDay = 1;

        // 把1990年初到本年初所有年份的天数全加起来得到今年1/1到1990/1/1所过天数
        for (int i = startYear; i < year; i++) {
            if (((i % 4 == 0) && !(i % 100 == 0)) || (i % 400 == 0)) {
                byYearDays += 366;
            } else {
                byYearDays += 365;
            }
        }

        // Also overwrites the leapYear field on each call; byMonthDays sums the full months before
        // the given month.
        if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {
            leapYear = true;
            for (int i = 0; i < month - 1; i++) {
                byMonthDays += leapMonthDays[i];
            }
        } else {
            leapYear = false;
            for (int i = 0; i < month - 1; i++) {
                byMonthDays += monthDays[i];
            }
        }

        // Adding startDay makes the start day itself give 1 (Monday); 365 days later gives (365 +
        // 1) % 7 = 2, a Tuesday.
        return ((byYearDays + byMonthDays + startDay)) % 7; // 因为已知1990/1/1是星期一所以起始天从1开始，如果不知道则0开始
    }

}
