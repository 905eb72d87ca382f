package com.torriren.sugar.bean.manager;

/**
 * 一餐的饮食记录（本地库 RecordEatDao）
 */
public class RecordEatBean {
	private int cid;
	private String recordTime;
	private int recordType;
	private double recommendedTarget;
	private double consumption;
	private String cookbook;
	private int status;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public int getRecordType() {
		return recordType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public double getRecommendedTarget() {
		return recommendedTarget;
	}

	public void setRecommendedTarget(double recommendedTarget) {
		this.recommendedTarget = recommendedTarget;
	}

	public double getConsumption() {
		return consumption;
	}

	public void setConsumption(double consumption) {
		this.consumption = consumption;
	}

	public String getCookbook() {
		return cookbook;
	}

	public void setCookbook(String cookbook) {
		this.cookbook = cookbook;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
