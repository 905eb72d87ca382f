/*
 * Holds one guidance request as its time, kept as text, and a numeric status.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 指导申请记录
 */
public class GuideHistoryBean {

	private String applyTime;
	/**
	 * Only 0 has a stated meaning, and other codes pass through unchecked.
	 */
	private int status;// 0 处理中

	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
