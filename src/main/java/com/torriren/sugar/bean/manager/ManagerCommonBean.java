/*
 * Holds a test date with either a single value in typeval or a high and low pair, all doubles with
 * plain accessors.
 */
package com.torriren.sugar.bean.manager;

/**
 * 曲线上的一个点（血压高低值或单值）
 */
public class ManagerCommonBean {
	private String testDate;
	private double typeval;
	private double high;
	private double low;

	public ManagerCommonBean() {
	}

	/**
	 * This constructor sets only the pair and the date; typeval stays 0.0 until setTypeval is
	 * called.
	 */
	public ManagerCommonBean(double high, double low, String testDate) {
		this.high = high;
		this.low = low;
		this.testDate = testDate;
	}

	public String getTestDate() {
		return testDate;
	}

	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}

	public double getTypeval() {
		return typeval;
	}

	public void setTypeval(double typeval) {
		this.typeval = typeval;
	}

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
}
