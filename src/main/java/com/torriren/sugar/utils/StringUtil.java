/*
 * Date helpers built on SimpleDateFormat and Calendar; each call makes its own formatter or
 * calendar.
 */
package com.torriren.sugar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 按 pattern 格式化时间 */
	public static String getFormatTime(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 按 pattern 解析时间字符串为毫秒数，解析失败为 0 */
	public static long getFormatTimeToLong(String pattern, String time) {
		try {
			// Text the pattern cannot parse lands in the catch below and yields 0, the same value
			// as the epoch itself.
			return new SimpleDateFormat(pattern).parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 某年某月（1-12）的天数 */
	public static int month(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the current time, and month is shifted to Calendar's 0-based months, so
		// month(2024, 2) gives 29.
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
