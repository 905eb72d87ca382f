/*
 * Holds one phone consultation record: its id, the doctor's id and name, the creation time as a
 * string, and an int evaluation state, all written through setters only.
 */
package com.torriren.sugar.bean.doctor;

/**
 * 一次电话咨询记录
 */
public class PhoneHistoryBean {

	private String createTime;
	private String docName;
	private int doctorId;
	private int evaluateState;
	private int id;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public void setEvaluateState(int evaluateState) {
		this.evaluateState = evaluateState;
	}

	public void setId(int id) {
		this.id = id;
	}
}
