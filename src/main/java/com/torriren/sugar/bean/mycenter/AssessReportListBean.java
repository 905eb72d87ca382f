/*
 * Holds a list of assessment reports together with two base URL strings. The class only stores
 * them and does not combine a base with any report.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.List;

public class AssessReportListBean {
	private String newUrlBase;
	private String urlBase;

	public String getNewUrlBase() {
		return newUrlBase;
	}

	public void setNewUrlBase(String newUrlBase) {
		this.newUrlBase = newUrlBase;
	}

	public String getUrlBase() {
		return urlBase;
	}

	public void setUrlBase(String urlBase) {
		this.urlBase = urlBase;
	}

	private List<AssessReportBean> list;

	public List<AssessReportBean> getList() {
		return list;
	}

	public void setList(List<AssessReportBean> list) {
		this.list = list;
	}
}
