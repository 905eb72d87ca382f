/*
 * Holds the sleep part of a ranking detail as one sleepTime string, stored and returned unchanged.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * 类描述：睡眠
 */
public class SFRankDetailSleepBean {
	private String sleepTime;

	public String getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(String sleepTime) {
		this.sleepTime = sleepTime;
	}

}
