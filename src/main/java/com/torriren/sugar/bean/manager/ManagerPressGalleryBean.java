/*
 * Holds one blood pressure record as high and low doubles, with time text and an int status;
 * nothing here checks that high is above low.
 */
package com.torriren.sugar.bean.manager;

/**
 * 一次血压记录
 */
public class ManagerPressGalleryBean {
	private double high;
	private double low;
	private String time;
	private int status;

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
