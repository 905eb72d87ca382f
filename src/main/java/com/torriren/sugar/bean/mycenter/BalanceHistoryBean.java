/*
 * Keeps one balance change as five fields: the amount, a numeric direction code, the balance after
 * the change, a note and a timestamp. Each field has a plain getter and setter.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 一条余额变动
 */
public class BalanceHistoryBean {

	private String amount;// 金额
	/**
	 * Only the value 1 marks spending, so a type of 0 or 2 is read as income.
	 */
	private int type;// 1 支出，其他为收入
	private String currentBalance;// 变动后余额
	private String intruction;// 说明
	private String createTime;

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getCurrentBalance() {
		return currentBalance;
	}
	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}
	public String getIntruction() {
		return intruction;
	}
	public void setIntruction(String intruction) {
		this.intruction = intruction;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
