/*
 * Stores one dose time as hour and minute ints and formats it as text through toString.
 */
package com.torriren.sugar.bean.managemedicine;

/**
 * 一次服药时间（时:分）
 */
public class TakeMedicineTimeBean {
	private int hour;
	private int minutes;

	public TakeMedicineTimeBean() {
	}

	public TakeMedicineTimeBean(int hour, int minutes) {
		this.hour = hour;
		this.minutes = minutes;
	}

	/** "HH:mm", both parts zero-padded. */
	@Override
	public String toString() {
		// Each part below 10 gets a leading zero: hour 7 and minutes 5 give "07:05", and hour 18
		// and minutes 30 give "18:30".
		return (hour < 10 ? "0" : "") + hour + ":" + (minutes < 10 ? "0" : "") + minutes;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
}
