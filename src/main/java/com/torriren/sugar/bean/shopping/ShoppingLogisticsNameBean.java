/*
 * Holds a logistics company name and a tracking number, both as strings. The number therefore
 * keeps any leading zeros or letters it has.
 */
package com.torriren.sugar.bean.shopping;

public class ShoppingLogisticsNameBean {
	private String logisticsCompanyName; // 物流公司名称
	private String logisticsNum; // 物流单号

	public String getLogisticsCompanyName() {
		return logisticsCompanyName;
	}

	public void setLogisticsCompanyName(String logisticsCompanyName) {
		this.logisticsCompanyName = logisticsCompanyName;
	}

	public String getLogisticsNum() {
		return logisticsNum;
	}

	public void setLogisticsNum(String logisticsNum) {
		this.logisticsNum = logisticsNum;
	}

}
