/*
 * One recharge entry: an id, balance, red envelope balance and count, points, VIP days, a limit,
 * and return and recharge amounts. Money amounts are Strings except limitMoney, which is an int,
 * so comparing an amount with the limit means parsing the string first. The same type fills all
 * three lists in RechargeInfoDataBean, so fields not set for an entry stay null or 0.
 */
package com.torriren.sugar.bean.mycenter;

/**            
 * @Description: 充值获得的钱
 */
public class RechargeGetBean {

	private String id; //ID
	private String balance; //余额
	private String redBalance; //红包余额		
	private int redCount; //红包个数
	private int score; //积分		
	/**
	 * A count of days as an int; 0 is also its value when unset.
	 */
	private int expiresDays; //VIP有效期
	private int limitMoney; // 限制金额
	private String returnBalance; // 返现金额
	private String rechargeBalance; //充值余额
	

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getRedBalance() {
		return redBalance;
	}
	public void setRedBalance(String redBalance) {
		this.redBalance = redBalance;
	}
	public int getRedCount() {
		return redCount;
	}
	public void setRedCount(int redCount) {
		this.redCount = redCount;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getExpiresDays() {
		return expiresDays;
	}
	public void setExpiresDays(int expiresDays) {
		this.expiresDays = expiresDays;
	}
	public int getLimitMoney() {
		return limitMoney;
	}
	public void setLimitMoney(int limitMoney) {
		this.limitMoney = limitMoney;
	}
	public String getRechargeBalance() {
		return rechargeBalance;
	}
	public void setRechargeBalance(String rechargeBalance) {
		this.rechargeBalance = rechargeBalance;
	}
	public String getReturnBalance() {
		return returnBalance;
	}
	public void setReturnBalance(String returnBalance) {
		this.returnBalance = returnBalance;
	}

}
