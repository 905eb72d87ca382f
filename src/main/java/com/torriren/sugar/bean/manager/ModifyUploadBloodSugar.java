/*
 * Carries an edited blood sugar reading: its type, value and test time, plus the id of the record
 * being changed. Every field except the type is a string passed through without checks. A fresh
 * instance names no record until setId is called.
 */
package com.torriren.sugar.bean.manager;

/**
*修改上传血糖的数据实体类
*/
public class ModifyUploadBloodSugar {

	private int bloodSugarType;// 血糖类型
	private String bloodSugarValue;// 血糖值
	private String testDateTime;// 检测时间
	private String id;//记录编号

	public int getBloodSugarType() {
		return bloodSugarType;
	}

	public void setBloodSugarType(int bloodSugarType) {
		this.bloodSugarType = bloodSugarType;
	}

	public String getBloodSugarValue() {
		return bloodSugarValue;
	}

	public void setBloodSugarValue(String bloodSugarValue) {
		this.bloodSugarValue = bloodSugarValue;
	}

	public String getTestDateTime() {
		return testDateTime;
	}

	public void setTestDateTime(String testDateTime) {
		this.testDateTime = testDateTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
