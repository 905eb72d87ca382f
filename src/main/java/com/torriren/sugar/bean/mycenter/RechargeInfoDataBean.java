/*
 * Wraps the recharge response as three lists of RechargeGetBean: balance, return detail and
 * withdrawable balance detail. Each list is null until its setter runs, and each setter keeps the
 * passed list without copying it.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.List;

/**            
 * @Description: 充值返回的 整体数据
 */
public class RechargeInfoDataBean {

	private List<RechargeGetBean> balance;//Array	余额
	private List<RechargeGetBean> returnDetail;//Array	返现明细
	private List<RechargeGetBean> balanceDetail;//Array	可提现明细

	public List<RechargeGetBean> getBalance() {
		return balance;
	}
	public void setBalance(List<RechargeGetBean> balance) {
		this.balance = balance;
	}
	public List<RechargeGetBean> getReturnDetail() {
		return returnDetail;
	}
	public void setReturnDetail(List<RechargeGetBean> returnDetail) {
		this.returnDetail = returnDetail;
	}
	public List<RechargeGetBean> getBalanceDetail() {
		return balanceDetail;
	}
	public void setBalanceDetail(List<RechargeGetBean> balanceDetail) {
		this.balanceDetail = balanceDetail;
	}
}
