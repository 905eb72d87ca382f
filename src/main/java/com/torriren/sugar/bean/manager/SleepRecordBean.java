/*
 * Stores one sleep record as sleep, wake-up and upload times in text, plus an int status; nothing
 * here parses the times or checks that waking follows sleeping.
 */
package com.torriren.sugar.bean.manager;

/**
 * 一次睡眠记录：入睡和起床时间
 */
public class SleepRecordBean {
	private String sleepTime;
	private String wakeUpTime;
	private String uploadTime;
	private int status;

	public String getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(String sleepTime) {
		this.sleepTime = sleepTime;
	}

	public String getWakeUpTime() {
		return wakeUpTime;
	}

	public void setWakeUpTime(String wakeUpTime) {
		this.wakeUpTime = wakeUpTime;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
