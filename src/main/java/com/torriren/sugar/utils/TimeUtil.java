package com.torriren.sugar.utils;

import com.torriren.sugar.bean.manager.ManagerDate;

import java.util.Calendar;

/**
 * 年月日计算。
 * Months are 1-12; a month just outside that range (0, -1, 13) counts into the year before or
 * after, as the callers step back or forward a month at a time.
 */
public class TimeUtil {

	/** 某月的天数 */
	public static int getLastDayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 上一个月（isOld）或下一个月所在的年
	 */
	public static int getTrueYear(int year, int month, boolean isOld) {
		int m = isOld ? month - 1 : month + 1;
		if (m < 1) {
			return year - 1;
		}
		if (m > 12) {
			return year + 1;
		}
		return year;
	}

	/**
	 * 上一个月（isOld）或下一个月
	 */
	public static int getTrueMonth(int month, boolean isOld) {
		int m = isOld ? month - 1 : month + 1;
		if (m < 1) {
			return m + 12;
		}
		if (m > 12) {
			return m - 12;
		}
		return m;
	}

	/** 两个日期之间的天数，两头都算 */
	public static int getBetweenMonthDays(ManagerDate beginDate, ManagerDate endDate) {
		Calendar begin = Calendar.getInstance();
		begin.clear();
		begin.set(beginDate.getYear(), beginDate.getMonth() - 1, beginDate.getDay());
		Calendar end = Calendar.getInstance();
		end.clear();
		end.set(endDate.getYear(), endDate.getMonth() - 1, endDate.getDay());
		long days = Math.round((end.getTimeInMillis() - begin.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
		return (int) days + 1;
	}
}
