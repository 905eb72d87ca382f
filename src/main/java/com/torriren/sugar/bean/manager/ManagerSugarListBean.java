/*
 * Groups one day's blood sugar readings under a test date and a weekday label, both kept as
 * display text; the bloodSugarDetail list is null until set and is held by reference.
 */
package com.torriren.sugar.bean.manager;

import java.util.List;

/**
 * 血糖数据实体类
 */
public class ManagerSugarListBean {
	private String testTime;//血糖检测日期
	private String weekInfo;//星期
	private List<ManagerSugarListDetailBean> bloodSugarDetail;//一天内的血糖数据
	
	public String getTestTime() {
		return testTime;
	}
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}
	public String getWeekInfo() {
		return weekInfo;
	}
	public void setWeekInfo(String weekInfo) {
		this.weekInfo = weekInfo;
	}
	public List<ManagerSugarListDetailBean> getBloodSugarDetail() {
		return bloodSugarDetail;
	}
	public void setBloodSugarDetail(
			List<ManagerSugarListDetailBean> bloodSugarDetail) {
		this.bloodSugarDetail = bloodSugarDetail;
	}
	
	
}
