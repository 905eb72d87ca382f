/*
 * Holds the parts of a glucose entry read from speech: value, meal type, date and time as text,
 * hour and minute as ints, and a long decodeTime.
 */
package com.torriren.sugar.bean.manager;

/**
 * 语音录入解析出的血糖：数值、餐段、日期和时间
 */
public class VoiceSugarBean {
	private String val;
	private String type;
	private String date;
	/**
	 * The time text and the hour and minute ints are set independently; nothing here keeps them in
	 * step, so update both forms together.
	 */
	private String time;
	private int hour;
	private int minute;
	private long decodeTime;

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public long getDecodeTime() {
		return decodeTime;
	}

	public void setDecodeTime(long decodeTime) {
		this.decodeTime = decodeTime;
	}
}
