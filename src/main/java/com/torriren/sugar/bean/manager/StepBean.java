/*
 * Keeps one day's step count with the count at the last upload, calories, a time string and an int
 * status, all with plain accessors.
 */
package com.torriren.sugar.bean.manager;

/**
 * 一天的步数
 */
public class StepBean {
	private int cid;
	private int stepNum;
	/**
	 * This is set independently of stepNum; nothing here computes the difference or links calorie
	 * to either count.
	 */
	private int lastUploadStepNum;
	private double calorie;
	private String time;
	private int status;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getStepNum() {
		return stepNum;
	}

	public void setStepNum(int stepNum) {
		this.stepNum = stepNum;
	}

	public int getLastUploadStepNum() {
		return lastUploadStepNum;
	}

	public void setLastUploadStepNum(int lastUploadStepNum) {
		this.lastUploadStepNum = lastUploadStepNum;
	}

	public double getCalorie() {
		return calorie;
	}

	public void setCalorie(double calorie) {
		this.calorie = calorie;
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
