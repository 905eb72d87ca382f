package com.torriren.sugar.bean.manager;

/**
 * 修改血糖后服务器返回的评级
 */
public class UpdateSugarResultBean {
	private String bloodSugarLevel;

	public String getBloodSugarLevel() {
		return bloodSugarLevel;
	}

	public void setBloodSugarLevel(String bloodSugarLevel) {
		this.bloodSugarLevel = bloodSugarLevel;
	}
}
