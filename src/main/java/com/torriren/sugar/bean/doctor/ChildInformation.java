/*
 * Holds the sub-account credentials used for phone consultation: sub-account name and sid, token,
 * and VoIP account and password, all strings set one by one with no getters.
 */
package com.torriren.sugar.bean.doctor;

/**
 * 电话咨询用的子账号（VoIP 账号、密码和令牌）
 */
public class ChildInformation {

	private String subAccountName;
	private String subAccountSid;
	private String subToken;
	private String voipAccount;
	private String voipPwd;

	public void setSubAccountName(String subAccountName) {
		this.subAccountName = subAccountName;
	}

	public void setSubAccountSid(String subAccountSid) {
		this.subAccountSid = subAccountSid;
	}

	public void setSubToken(String subToken) {
		this.subToken = subToken;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}

	public void setVoipPwd(String voipPwd) {
		this.voipPwd = voipPwd;
	}
}
