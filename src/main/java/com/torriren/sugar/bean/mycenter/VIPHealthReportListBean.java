/*
 * List reply for reports: a membership flag as an int, a title, content text and the
 * VIPHealthReportBean entries.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.List;

/**
 * 会员健康报告列表
 */
public class VIPHealthReportListBean {

	private int isVip;
	private String title;
	private String content;
	/**
	 * setLstData keeps the given list itself, and getLstData returns null if it was never set.
	 */
	private List<VIPHealthReportBean> lstData;

	public int getIsVip() {
		return isVip;
	}
	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<VIPHealthReportBean> getLstData() {
		return lstData;
	}
	public void setLstData(List<VIPHealthReportBean> lstData) {
		this.lstData = lstData;
	}
}
