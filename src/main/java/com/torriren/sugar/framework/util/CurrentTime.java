/*
 * Formats the present moment in the device's default time zone as a date or date-time string,
 * computes month lengths and month ends, and turns two clock times into an hours string. The
 * several today methods share formatNow with the same day pattern, and the two sleep methods share
 * getTimeDifference.
 */
package com.torriren.sugar.framework.util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 当前时间：今天的日期、现在的时间，以及睡眠时长等按当前时间算出的值。
 */
public class CurrentTime {

    private static final String DAY = "yyyy-MM-dd";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;

    private static String formatNow(String pattern) {
        // A new SimpleDateFormat each call means no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** 今天，yyyy-MM-dd */
    public static String getToday() {
        return formatNow(DAY);
    }

    /** 今天，yyyy-MM-dd */
    public static String getCurrentDate() {
        return formatNow(DAY);
    }

    /** 今天，yyyy-MM-dd */
    public static String getCurrentTime() {
        return formatNow(DAY);
    }

    /** 今天，yyyy-MM-dd（计步记录的日期） */
    public static String now() {
        return formatNow(DAY);
    }

    /** 现在，yyyy-MM-dd HH:mm:ss */
    public static String getNow() {
        return formatNow(SECOND);
    }

    /** 某年某月（1-12）的天数 */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields, and month - 1 maps 1-12 onto Calendar's 0-based months; a
        // leap-year February gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 某年某月（1-12）的最后一刻，yyyy-MM-dd 23:59:59 */
    public static String formatMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, getDaysInMonth(year, month), 23, 59, 59);
        return new SimpleDateFormat(SECOND).format(calendar.getTime());
    }

    /**
     * 入睡到起床的小时数（首页传入时刻 HH:mm:ss），如 "8"、"7.5"；起床早于入睡时算作次日；无法解析时为 "0"
     */
    public static String getSleepDuration(String sleepTime, String wakeUpTime) {
        return getTimeDifference(sleepTime, wakeUpTime);
    }

    /**
     * 入睡到起床的小时数（HH:mm:ss），起床早于入睡时算作次日；无法解析时为 "0"
     */
    public static String getTimeDifference(String sleepTime, String wakeUpTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            // Both times parse onto the same base day, so only the clock difference remains;
            // 22:20:00 to 06:00:00 gives -16h20m, plus 24h makes 7h40m, formatted as "7.7".
            long millis = format.parse(wakeUpTime).getTime() - format.parse(sleepTime).getTime();
            if (millis < 0) {
                millis += 24 * HOUR_MILLIS;
            }
            return formatHours(millis);
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
    }

    private static String formatHours(long millis) {
        // Pattern "0.#" keeps at most one decimal and drops a trailing .0; equal times give "0",
        // the same text as a parse failure.
        return new DecimalFormat("0.#").format(millis / (double) HOUR_MILLIS);
    }

    /** 文件的修改日期，作图片时间轴标签 */
    public static String format(String path) {
        // File.lastModified returns 0 for a missing file, which formats as the epoch's date.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(new File(path).lastModified()));
    }

    public static String getDateLabel(String path) {
        return format(path);
    }
}
