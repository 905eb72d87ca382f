/*
 * Pairs a date string with a float value; both are plain fields with no checks.
 */
package com.torriren.sugar.bean.manager;

/**
 * 趋势曲线上的一个点：日期和数值
 */
public class DynamicTrendPointBean {
	private String date;
	private float data;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public float getData() {
		return data;
	}

	public void setData(float data) {
		this.data = data;
	}
}
