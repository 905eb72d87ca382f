/*
 * Pairs actual totals for steps, distance and calories with matching planned totals, plus an
 * integer sortInfo. All totals are doubles, so a step count set from a whole number reads back as,
 * say, 8000.0. Comparing actual against plan is left to the caller.
 */
package com.torriren.sugar.bean.personalcenter;

public class SportAchievementBean {
	double stepsTotal;
	double distanceTotal;
	double calorieTotal;

	double planStepsTotal;
	double planDistanceTotal;
	double planCalorieTotal;

	/**
	 * sortInfo reads 0 until it is set, the same as a genuine zero, so the bean alone cannot tell
	 * the two apart.
	 */
	int sortInfo;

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

	public int getSortInfo() {
		return sortInfo;
	}

	public void setSortInfo(int sortInfo) {
		this.sortInfo = sortInfo;
	}


}
