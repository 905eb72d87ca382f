/*
 * Holds two lists of RechargeGetBean, balance and balanceDetail, sharing one element type. Both
 * start null and are stored and returned by reference.
 */
package com.torriren.sugar.bean.personalcenter;

import java.util.List;

/** 
* @Description:TODO(services层解析后的data数据) 
*/
public class RechargeInfoDataBean {

	private List<RechargeGetBean> balance;
	private List<RechargeGetBean> balanceDetail;
	public List<RechargeGetBean> getBalance() {
		return balance;
	}
	public void setBalance(List<RechargeGetBean> balance) {
		this.balance = balance;
	}
	public List<RechargeGetBean> getBalanceDetail() {
		return balanceDetail;
	}
	public void setBalanceDetail(List<RechargeGetBean> balanceDetail) {
		this.balanceDetail = balanceDetail;
	}
	
	
}
