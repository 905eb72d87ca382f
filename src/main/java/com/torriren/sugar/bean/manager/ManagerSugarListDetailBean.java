/*
 * Describes one blood sugar reading within a day: its record id, rating text, meal-timing type,
 * value, time of day, full date-time and device type. The id, value and rating are strings, so
 * comparing or sorting by value needs parsing first. The accessors store and return values without
 * checks.
 */
package com.torriren.sugar.bean.manager;

/**	
*每天血糖的数据	
*/
public class ManagerSugarListDetailBean {
	private String bloodSugarId;//血糖记录的ID
	private String bloodSugarLevel;//血糖评级
	/**
	 * The type codes run from 1 to 7; an unset record reads 0, which is none of them.
	 */
	private int bloodSugarType;//1.空腹 2.早餐后 3.午餐前 4.午餐后 5.晚餐前 6.晚餐后 7.其他
	private String bloodSugarValue;//血糖值
	private String testTime;//检测时间
	private String testDateTime;//	检测日期和时间
	private String deviceType;//设备类型
	
	public String getBloodSugarId() {
		return bloodSugarId;
	}
	public void setBloodSugarId(String bloodSugarId) {
		this.bloodSugarId = bloodSugarId;
	}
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
	public String getTestTime() {
		return testTime;
	}
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	public String getTestDateTime() {
		return testDateTime;
	}

	public void setTestDateTime(String testDateTime) {
		this.testDateTime = testDateTime;
	}

	public String getBloodSugarLevel() {
		return bloodSugarLevel;
	}

    public void setBloodSugarLevel(String bloodSugarLevel) {
		this.bloodSugarLevel = bloodSugarLevel;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
