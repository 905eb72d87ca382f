/*
 * Links one alarm to a medication reminder through remindId, with the reminder time as text, the
 * user cid, a requestCode and an on/off flag; the accessors only store and return values.
 */
package com.torriren.sugar.bean.managemedicine;

/**
 * 闹钟提醒数据实体类
 */
public class MedicineRemindAlarmBean {
	private int remindId;//remindId	number	用药信息id
	private String medicilTime;// 提醒时间
	private int cid;
	private int requestCode;
	/**
	 * Kept as an int rather than a boolean, so the setter accepts values other than 0 and 1
	 * without complaint.
	 */
	private int alarmFlag;//0关闭闹钟 1打开

	public int getRemindId() {
		return remindId;
	}

	public void setRemindId(int remindId) {
		this.remindId = remindId;
	}

	public String getMedicilTime() {
		return medicilTime;
	}

	public void setMedicilTime(String medicilTime) {
		this.medicilTime = medicilTime;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getAlarmFlag() {
		return alarmFlag;
	}

	public void setAlarmFlag(int alarmFlag) {
		this.alarmFlag = alarmFlag;
	}
}
