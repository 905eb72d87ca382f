/*
 * Pairs an alarm's name and time text with an int request code, all read and written through plain
 * accessors.
 */
package com.torriren.sugar.bean.managemedicine;

/**
 * 用药提醒的一个闹钟
 */
public class RemindAlarmBean {
	private String name;
	private String time;
	private int requetCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getRequetCode() {
		return requetCode;
	}

	public void setRequetCode(int requetCode) {
		this.requetCode = requetCode;
	}
}
