/*
 * Holds one day's smoking count for a cid, with the day as text and an int status; all accessors
 * are plain and unchecked.
 */
package com.torriren.sugar.bean.manager;

/**
 * 一天的吸烟记录
 */
public class SmokeRecordBean {
	private int cid;
	private int amount;
	private String time;
	private int status;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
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
