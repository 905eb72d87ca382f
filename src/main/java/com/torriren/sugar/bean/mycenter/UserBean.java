/*
 * Holds one saved account, made of an int ids value, the username, the password and the phone,
 * each as given through plain accessors.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 本机保存过的登录账号
 */
public class UserBean {

	private int ids;
	private String username;
	/**
	 * Kept in memory as a plain String, exactly as passed to setPassword.
	 */
	private String password;
	private String phone;

	public int getIds() {
		return ids;
	}
	public void setIds(int ids) {
		this.ids = ids;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
