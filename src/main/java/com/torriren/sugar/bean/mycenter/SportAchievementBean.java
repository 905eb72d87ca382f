/*
 * Groups three achieved totals with three planned totals for steps, distance and calories, plus an
 * int sortInfo, all exposed through getters and setters.
 */
package com.torriren.sugar.bean.mycenter;

public class SportAchievementBean {
	 /**
	  * These fields have no access modifier, so any class in this package can read or write them
	  * directly and bypass the setters; as doubles they start at 0.0.
	  */
	 double  stepsTotal;//步数总计
	 double  distanceTotal;//距离总计
	 double  calorieTotal;//卡路里累计
	 
	 double  planStepsTotal;//计划步数总计
	 double  planDistanceTotal;//计划距离的累计
	 double  planCalorieTotal;//计划卡路里累计
	 public double getStepsTotal() {
		return stepsTotal;
	}
	public void setStepsTotal(double stepsTotal) {
		this.stepsTotal = stepsTotal;
	}
	public double getDistanceTotal() {
		return distanceTotal;
	}
	public void setDistanceTotal(double distanceTotal) {
		this.distanceTotal = distanceTotal;
	}
	public double getCalorieTotal() {
		return calorieTotal;
	}
	public void setCalorieTotal(double calorieTotal) {
		this.calorieTotal = calorieTotal;
	}
	
	public double getPlanStepsTotal() {
		return planStepsTotal;
	}
	public void setPlanStepsTotal(double planStepsTotal) {
		this.planStepsTotal = planStepsTotal;
	}
	public double getPlanDistanceTotal() {
		return planDistanceTotal;
	}
	public void setPlanDistanceTotal(double planDistanceTotal) {
		this.planDistanceTotal = planDistanceTotal;
	}
	public double getPlanCalorieTotal() {
		return planCalorieTotal;
	}
	public void setPlanCalorieTotal(double planCalorieTotal) {
		this.planCalorieTotal = planCalorieTotal;
	}
	/**
	 * Declared after the methods but still an instance field; it starts at 0, and nothing in this
	 * class uses it to order anything.
	 */
	int sortInfo;

	public int getSortInfo() {
		return sortInfo;
	}
	public void setSortInfo(int sortInfo) {
		this.sortInfo = sortInfo;
	}
}
