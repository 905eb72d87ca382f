/*
 * Keeps year, month and day as separate ints; nothing checks their ranges, and a new instance
 * holds 0 in all three.
 */
package com.torriren.sugar.bean.manager;

/**
 * 年月日
 */
public class ManagerDate {
	private int year;
	private int month;
	private int day;

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}
}
