/*
 * Holds one sport entry of a day's record: the type and count kept as strings, plus a test time
 * and three calorie figures. Type and count each have three accessor pairs over the same field, so
 * a value set through one pair is seen by the others.
 */
package com.torriren.sugar.bean.manager;

import android.text.TextUtils;

/**            
 * 每日运动记录：的运动list
 */
public class SportDayBean {
	private String sportTypes;				//运动类型
	private String sportTimes;				//次数或者计步

	private String testTime;
	private double calorie;//卡路里
	private double calorieConsumed;//热量消耗
	private double stepCalorie;//计步卡路里
	
	/**
	 * Returns "" instead of null or empty text, unlike getSportTypes, which returns the raw field.
	 */
	public String getTypes() {
		return TextUtils.isEmpty(sportTypes) ? "" : sportTypes;
	}

	public void setTypes(String sportTypes) {
		this.sportTypes = sportTypes;
	}

	public String getTimes() {
		return TextUtils.isEmpty(sportTimes) ? "" :sportTimes;
	}

	public void setTimes(String sportTimes) {
		this.sportTimes = sportTimes;
	}

	public double getStepCalorie() {
		return stepCalorie;
	}
	/**
	 * Writes only stepCalorie; the calorie field is left untouched despite the parameter name.
	 */
	public void setStepCalorie(double calorie) {
		 stepCalorie=calorie;
	}
	public int getTimeInt() {
		// Null or empty text parses as 0, and any non-integer text such as "12.5" makes
		// Integer.valueOf throw NumberFormatException. For example, setTimeInt(3000) stores
		// "3000", which reads back as 3000.
		return Integer.valueOf(TextUtils.isEmpty(sportTimes)?"0":sportTimes);
	}
	public void setTimeInt(int sportTimes) {
		this.sportTimes =""+sportTimes;
	}
	public void setTypeInt(int sportTypes) {
		this.sportTypes = ""+sportTypes;
	}
	public int getTypeInt() {
		return Integer.valueOf(TextUtils.isEmpty(sportTypes)?"0":sportTypes);
	}


	public String getTestTime() {
		return testTime;
	}

	public void setTestTime(String str) {
		this.testTime=str;
	}
	
	
	public double getCalorieConsumed() {
		return calorieConsumed;
	}
	
	public void setCalorieConsumed(double d) {
		this.calorieConsumed=d;
	}
	
	
	public double getCalorie() {
		return calorie;
	}
	public void setCalorie(double calorie) {
		this.calorie=calorie;
	}
	

	public String getSportTypes() {
		return sportTypes;
	}

	public void setSportTypes(String sportTypes) {
		this.sportTypes = sportTypes;
	}

	public String getSportTimes() {
		return sportTimes;
	}

	public void setSportTimes(String sportTimes) {
		this.sportTimes = sportTimes;
	}
	
}
