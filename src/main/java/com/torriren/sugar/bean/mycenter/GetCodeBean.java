/*
 * Two text fields with plain accessors. Because the code is a String, leading zeros as in 0421
 * survive.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 获取短信验证码的返回：接收验证码的手机号和验证码。
 */
public class GetCodeBean {

	private String mobile;// 手机号
	private String number;// 验证码

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
}
