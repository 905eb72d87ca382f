/*
 * Wraps a single int level, 0 until set, with a plain getter and setter.
 */
package com.torriren.sugar.bean.manager;

/**
 * 修改血糖后服务器返回的评级
 */
public class UpdateSugarResultBean {
	private int bloodSugarLevel;

	public int getBloodSugarLevel() {
		return bloodSugarLevel;
	}

	public void setBloodSugarLevel(int bloodSugarLevel) {
		this.bloodSugarLevel = bloodSugarLevel;
	}
}
