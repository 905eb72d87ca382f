package com.torriren.sugar.framework.util;

import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and times as the app keeps them: strings such as "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or
 * "HH:mm". Every compare method answers as compare(a, b): 1 when a is before b, 0 when they are
 * equal, -1 when a is after b. The "between" methods count from a to b.
 */
public class DateUtils2 {
    private static final String DAY = "yyyy-MM-dd";
    /** Tried in turn when a string comes without its pattern. */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};
    private static final int MINUTES_PER_DAY = 24 * 60;

    // Formatting

    public static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        return format(calendar, pattern);
    }

    /** "yyyy-MM-dd". */
    public static String formatCalendar(Calendar calendar) {
        return format(calendar, DAY);
    }

    public static String formatDate(Calendar calendar, String pattern) {
        return format(calendar, pattern);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Calendar calendar) {
        return format(calendar, DAY);
    }

    public static String formatWithPattern(Calendar calendar, String pattern) {
        return format(calendar, pattern);
    }

    /** "yyyy-MM-dd". */
    public static String formatDay(Calendar calendar) {
        return format(calendar, DAY);
    }

    /** "yyyy-MM-dd". */
    public static String getFormattedDate(Calendar calendar) {
        return format(calendar, DAY);
    }

    /** "yyyy-MM-dd". */
    public static String toDate(Calendar calendar) {
        return format(calendar, DAY);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The same moment in another pattern; the string itself when it does not fit from. */
    public static String convertDateString(String value, String from, String to) {
        Calendar calendar = parseCalendar(value, from);
        return calendar == null ? value : format(calendar, to);
    }

    /** The first day (yyyy-MM-dd) of the records window: one year before today. */
    public static String getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return format(calendar, DAY);
    }

    // The time given in pattern, as its epoch milliseconds (text), as request signatures use it.

    public static String formatTimestamp(String time, String pattern) {
        return String.valueOf(toMillis(time, pattern));
    }

    public static String formatTimeString(String time, String pattern) {
        return formatTimestamp(time, pattern);
    }

    public static String formatDateString(String time, String pattern) {
        return formatTimestamp(time, pattern);
    }

    public static String reformatDate(String time, String pattern) {
        return formatTimestamp(time, pattern);
    }

    // Parsing

    /** The moment value stands for in pattern, or null when it does not fit. */
    public static Calendar parseCalendar(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(value.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            Logger.error("DateUtils2", "unparseable date: " + value + " / " + pattern);
            return null;
        }
    }

    public static Calendar parseDate(String value, String pattern) {
        return parseCalendar(value, pattern);
    }

    public static Calendar parse(String value, String pattern) {
        return parseCalendar(value, pattern);
    }

    public static Calendar toCalendar(String value, String pattern) {
        return parseCalendar(value, pattern);
    }

    /** Epoch milliseconds of value in pattern; 0 when it does not fit. */
    public static long toMillis(String value, String pattern) {
        Calendar calendar = parseCalendar(value, pattern);
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    /** value in the first of PATTERNS that fits it, or null. */
    private static Calendar parseAny(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                Date date = format.parse(value.trim());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            } catch (ParseException e) {
                // next pattern
            }
        }
        Logger.error("DateUtils2", "unparseable date: " + value);
        return null;
    }

    /** Whether value holds a time of day only ("HH:mm" or "HH:mm:ss"). */
    private static boolean isTimeOnly(String value) {
        return value != null && value.indexOf('-') < 0;
    }

    // Comparing

    private static int compareMillis(long a, long b) {
        return a < b ? 1 : (a == b ? 0 : -1);
    }

    private static int compareStrings(String a, String b) {
        Calendar ca = parseAny(a);
        Calendar cb = parseAny(b);
        if (ca == null || cb == null) {
            return 0;
        }
        return compareMillis(ca.getTimeInMillis(), cb.getTimeInMillis());
    }

    public static int compare(String a, String b) {
        return compareStrings(a, b);
    }

    public static int compareDate(String a, String b) {
        return compareStrings(a, b);
    }

    public static int compareDate(String a, String b, String pattern) {
        Calendar ca = parseCalendar(a, pattern);
        Calendar cb = parseCalendar(b, pattern);
        if (ca == null || cb == null) {
            return 0;
        }
        return compareMillis(ca.getTimeInMillis(), cb.getTimeInMillis());
    }

    public static int compareDates(String a, String b) {
        return compareStrings(a, b);
    }

    public static int compareDateTime(String a, String b) {
        return compareStrings(a, b);
    }

    public static int compareDateTimes(String a, String b) {
        return compareStrings(a, b);
    }

    public static int compareCalendar(Calendar a, Calendar b) {
        return compareMillis(a.getTimeInMillis(), b.getTimeInMillis());
    }

    /** Compares the calendar days only. */
    public static int compareDays(Calendar a, Calendar b) {
        return compareMillis(dayStart(a), dayStart(b));
    }

    /** Whether a is strictly before b. */
    public static boolean isBefore(String a, String b) {
        return compareStrings(a, b) > 0;
    }

    /** Whether a and b are the same moment. */
    public static boolean isSameTime(String a, String b) {
        Calendar ca = parseAny(a);
        Calendar cb = parseAny(b);
        return ca != null && cb != null && ca.getTimeInMillis() == cb.getTimeInMillis();
    }

    // Differences

    private static long dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Calendar days from a to b (times of day are ignored); 0 when either does not parse. */
    public static int daysBetween(String a, String b) {
        Calendar ca = parseAny(a);
        Calendar cb = parseAny(b);
        if (ca == null || cb == null) {
            return 0;
        }
        return (int) Math.round((dayStart(cb) - dayStart(ca)) / (24.0 * 3600 * 1000));
    }

    /**
     * Minutes from a to b. Two times of day without a date are taken as the next such time, so
     * 23:00 to 07:00 gives 480.
     */
    public static int minutesBetween(String a, String b) {
        Calendar ca = parseAny(a);
        Calendar cb = parseAny(b);
        if (ca == null || cb == null) {
            return 0;
        }
        int minutes = (int) ((cb.getTimeInMillis() - ca.getTimeInMillis()) / (60 * 1000));
        if (minutes < 0 && isTimeOnly(a) && isTimeOnly(b)) {
            minutes += MINUTES_PER_DAY;
        }
        return minutes;
    }

    public static int diffInMinutes(String a, String b) {
        return minutesBetween(a, b);
    }

    public static int timeBetween(String a, String b) {
        return minutesBetween(a, b);
    }

    /** Hours (with fraction) from the first time to the second, e.g. sleep 23:00 to 06:30 gives 7.5. */
    public static float parseToMillis(String start, String end) {
        return minutesBetween(start, end) / 60f;
    }

    // Times of day ("HH:mm") against a minute of the day (0..1439)

    /** "HH:mm" (or "H:m", "HH mm") as its minute of the day, or -1. */
    private static int minuteOfDay(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.trim().split("\\D+");
        if (parts.length < 2) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Whether minute lies in [min, max) of the same day. */
    public static boolean isInRange(int minute, String min, String max) {
        int from = minuteOfDay(min);
        int to = minuteOfDay(max);
        return from >= 0 && to >= 0 && minute >= from && minute < to;
    }

    /** Whether minute lies in [min, max); a range whose max is before its min runs past midnight. */
    public static boolean isInSleepRange(int minute, String min, String max) {
        int from = minuteOfDay(min);
        int to = minuteOfDay(max);
        if (from < 0 || to < 0) {
            return false;
        }
        if (from <= to) {
            return minute >= from && minute < to;
        }
        return minute >= from || minute < to;
    }

    /** The early-morning range, which may start before midnight: as isInSleepRange. */
    public static boolean isInLingchenRange(int minute, String min, String max) {
        return isInSleepRange(minute, min, max);
    }

    // Medicine times: "HH:mm" joined by ","

    public static ArrayList<TakeMedicineTimeBean> parseMedicalTimes(String times) {
        ArrayList<TakeMedicineTimeBean> list = new ArrayList<TakeMedicineTimeBean>();
        if (times == null) {
            return list;
        }
        for (String time : times.split(",")) {
            int minute = minuteOfDay(time);
            if (minute >= 0) {
                list.add(new TakeMedicineTimeBean(minute / 60, minute % 60));
            }
        }
        return list;
    }

    public static List<TakeMedicineTimeBean> parseTakeTimes(String times) {
        return parseMedicalTimes(times);
    }

    public static String formatMedicalTimes(List<TakeMedicineTimeBean> times) {
        StringBuilder sb = new StringBuilder();
        for (TakeMedicineTimeBean time : times) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(time.toString());
        }
        return sb.toString();
    }

    // Weeks of the week pager: page 1000 is this week.

    /** The Sunday of the week that page shows (page 1000 is the current week). */
    public static Calendar weekOf(int page) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, page - 1000);
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar;
    }

    /**
     * Adds the seven days from sunday: the day of the month to values and "yyyy-M-d" (no zero
     * padding) to dates.
     */
    public static void fillWeekLists(Calendar sunday, List<String> values, List<String> dates) {
        Calendar day = (Calendar) sunday.clone();
        for (int i = 0; i < 7; i++) {
            values.add(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            dates.add(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-"
                    + day.get(Calendar.DAY_OF_MONTH));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
