/*
 * Holds four string values in two pairs, clientMoney/clientRed and regMoney/regRed, behind plain
 * getters and setters; nothing is parsed or checked, so each value stays null until set and comes
 * back exactly as stored.
 */
package com.torriren.sugar.bean.mycenter;

public class RegEarnMoneyBean {
	
	private String clientMoney;
	private String clientRed;
	private String regMoney;
	private String regRed;
	public String getClientMoney() {
		return clientMoney;
	}
	public void setClientMoney(String clientMoney) {
		this.clientMoney = clientMoney;
	}
	public String getClientRed() {
		return clientRed;
	}
	public void setClientRed(String clientRed) {
		this.clientRed = clientRed;
	}
	public String getRegMoney() {
		return regMoney;
	}
	public void setRegMoney(String regMoney) {
		this.regMoney = regMoney;
	}
	public String getRegRed() {
		return regRed;
	}
	public void setRegRed(String regRed) {
		this.regRed = regRed;
	}
}
