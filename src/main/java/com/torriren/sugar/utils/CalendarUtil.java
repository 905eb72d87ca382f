package com.torriren.sugar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历工具。
 * Dates are "yyyy-MM-dd" and date-times "yyyy-MM-dd HH:mm:ss"; the gap methods answer the second
 * value minus the first. A value that does not parse is logged and read as the current time.
 */
public class CalendarUtil {

	private static final long MINUTE_MILLIS = 60 * 1000L;
	private static final long DAY_MILLIS = 24 * 60 * MINUTE_MILLIS;

	/** 日历转 "yyyy-MM-dd" */
	public static String calendarToString2(Calendar calendar) {
		return calendar2string(calendar, "yyyy-MM-dd");
	}

	public static String calendar2string(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/** 日期字符串从 fromPattern 转为 toPattern */
	public static String formatDate(String date, String fromPattern, String toPattern) {
		return new SimpleDateFormat(toPattern).format(parse(date, fromPattern));
	}

	/** 相差天数（"yyyy-MM-dd"），end 减 start */
	public static int getGapCount(String startDate, String endDate) {
		long gap = parse(endDate, "yyyy-MM-dd").getTime() - parse(startDate, "yyyy-MM-dd").getTime();
		return Math.round(gap / (float) DAY_MILLIS);
	}

	/** 相差分钟数（"yyyy-MM-dd HH:mm:ss"），end 减 start */
	public static int getGapMinutes(String startTime, String endTime) {
		long gap = parse(endTime, "yyyy-MM-dd HH:mm:ss").getTime()
				- parse(startTime, "yyyy-MM-dd HH:mm:ss").getTime();
		return (int) (gap / MINUTE_MILLIS);
	}

	private static Date parse(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
	}
}
