/*
 * Describes one points change, with the size in changeValue and the direction in changeType.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 一条积分变动
 */
public class IntegralBean {

	private int changeType;// 0 减少，1 增加
	private String from;// 来源
	private String createTime;
	/**
	 * Read together with changeType: changeType 0 with changeValue 5 means five points removed,
	 * and 1 with 5 means five added.
	 */
	private int changeValue;

	public int getChangeType() {
		return changeType;
	}
	public void setChangeType(int changeType) {
		this.changeType = changeType;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getChangeValue() {
		return changeValue;
	}
	public void setChangeValue(int changeValue) {
		this.changeValue = changeValue;
	}
}
