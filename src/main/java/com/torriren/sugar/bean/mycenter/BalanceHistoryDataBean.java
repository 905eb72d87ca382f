/*
 * Wraps a balance page, which is the overall balance as text plus the BalanceHistoryBean entries
 * behind it.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.List;

/**
 * 余额明细
 */
public class BalanceHistoryDataBean {

	private String totalBalance;// 总余额
	/**
	 * getDetail returns whatever list was set, or null if none was.
	 */
	private List<BalanceHistoryBean> detail;// 明细

	public String getTotalBalance() {
		return totalBalance;
	}
	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}
	public List<BalanceHistoryBean> getDetail() {
		return detail;
	}
	public void setDetail(List<BalanceHistoryBean> detail) {
		this.detail = detail;
	}
}
