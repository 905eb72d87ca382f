/*
 * Holds one glucose record with type, value, time, an int level, result text, status and upload
 * time, plus an optional nested list of records of the same class.
 */
package com.torriren.sugar.bean.manager;

import java.util.List;

/**
 * 一次血糖记录（图表、表格、首页共用）
 */
public class ManagerSugarGalleryBean {
	private int type;
	private double value;
	private String time;
	private int bloodSugarLevel;
	private String result;
	private int status;
	private String uploadtime;
	private List<ManagerSugarGalleryBean> data;// 同一天的血糖记录（按日显示时）

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getBloodSugarLevel() {
		return bloodSugarLevel;
	}

	public void setBloodSugarLevel(int bloodSugarLevel) {
		this.bloodSugarLevel = bloodSugarLevel;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	/**
	 * data has a setter but no getter here, and it stores the passed list by reference; because
	 * the elements share this class, a list can hold records that carry lists of their own.
	 */
	public void setData(List<ManagerSugarGalleryBean> data) {
		this.data = data;
	}
}
