/*
 * Holds one day's report figures: calories taken in at breakfast, lunch and dinner, calories
 * burned by sport, an id and a test date string. All are plain fields set and read through
 * accessors.
 */
package com.torriren.sugar.bean;

/**
 * 健康报告数据Bean
 */
public class HealthReportBean {
	private int cid;
	/**
	 * The calorie fields are doubles, so fractional values are kept; unset ones read 0.0.
	 */
	private double breakfastCal;//今日早餐热量摄入
	private double lunchCal;//今日午餐热量摄入
	private double dinnerCal;//今日晚餐热量摄入
	private double sportCal;//今日运动热量消耗
	private String testDate;

	public String getTestDate() {
		return testDate;
	}

	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}

	public double getSportCal() {
		return sportCal;
	}

	public void setSportCal(double sportCal) {
		this.sportCal = sportCal;
	}

	public double getBreakfastCal() {
		return breakfastCal;
	}

	public void setBreakfastCal(double breakfastCal) {
		this.breakfastCal = breakfastCal;
	}

	public double getLunchCal() {
		return lunchCal;
	}

	public void setLunchCal(double lunchCal) {
		this.lunchCal = lunchCal;
	}

	public double getDinnerCal() {
		return dinnerCal;
	}

	public void setDinnerCal(double dinnerCal) {
		this.dinnerCal = dinnerCal;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}
}
