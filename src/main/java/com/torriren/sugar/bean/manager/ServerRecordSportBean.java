/*
 * Carries one day of sport data as fetched from the server. It holds the test time, a type marking
 * sport or step entries, the day's total burn, the step and per-item burn, a status, and the
 * sportInfo list of RecordSportBean items.
 */
package com.torriren.sugar.bean.manager;

import java.util.List;

/**
 * 服务器取数据使用
*/
public class ServerRecordSportBean {
	private String testTime;//检测时间
	private int type=0;//0运动1步数
	/**
	 * calorie is an int here, while RecordSportBean keeps its day total as a double, so moving a
	 * total between them drops any fraction.
	 */
	private int calorie;//当天总消耗
	private double stepCalorie;//步数消耗
	private double calorieConsumed;//运动每项的消耗
	private int status;//数据状态
	private List<RecordSportBean> sportInfo;

	public String getTestTime() {
		return testTime;
	}

	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	public int getCalorie() {
		return calorie;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	public double getCalorieConsumed() {
		return calorieConsumed;
	}

	public void setCalorieConsumed(double calorieConsumed) {
		this.calorieConsumed = calorieConsumed;
	}

	public List<RecordSportBean> getSportInfo() {
		return sportInfo;
	}

	public void setSportInfo(List<RecordSportBean> sportInfo) {
		this.sportInfo = sportInfo;
	}

	public double getStepCalorie() {
		return stepCalorie;
	}

	public void setStepCalorie(double stepCalorie) {
		this.stepCalorie = stepCalorie;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
