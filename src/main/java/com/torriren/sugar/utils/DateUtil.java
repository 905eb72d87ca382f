/*
 * Converts a date string to epoch milliseconds with the deprecated Date.parse.
 */
package com.torriren.sugar.utils;

import java.util.Date;

@SuppressWarnings("deprecation")
public class DateUtil {
	
	public static long StringToDate(String dateString) {
		return Date.parse(dateString);
	}
}
