/*
 * Holds one userinfotable row as SQLService reads and writes it: id, name, password, sex, age,
 * height, weight and the mdefault value, with sex and age kept as text and height and weight as
 * floats.
 */
package com.torriren.sugar.machine.database;

/**
 * 用户数据类，用来创建用户对象
 */
public class UserInfo {
	private int id;
	private String sUserName;
	private String sUserPasswd;
	private String bUserSex;
	private String iUserAge;
	/**
	 * Height and weight stay 0 until a setter runs.
	 */
	private float fHeigh = 0;
	private float fWeight = 0;
	private String bDefine;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getsUserName() {
		return sUserName;
	}

	public void setsUserName(String sUserName) {
		this.sUserName = sUserName;
	}

	public String getsUserPasswd() {
		return sUserPasswd;
	}

	public void setsUserPasswd(String sUserPasswd) {
		this.sUserPasswd = sUserPasswd;
	}

	public String getbUserSex() {
		return bUserSex;
	}

	public void setbUserSex(String bUserSex) {
		this.bUserSex = bUserSex;
	}

	public String getiUserAge() {
		return iUserAge;
	}

	public void setiUserAge(String iUserAge) {
		this.iUserAge = iUserAge;
	}

	public float getfHeigh() {
		return fHeigh;
	}

	public void setfHeigh(float fHeigh) {
		this.fHeigh = fHeigh;
	}

	public float getfWeight() {
		return fWeight;
	}

	public void setfWeight(float fWeight) {
		this.fWeight = fWeight;
	}

	/**
	 * getDefine and getbDefine return the same bDefine field.
	 */
	public String getDefine() {
		return bDefine;
	}

	public void setbDefine(String bDefine) {
		this.bDefine = bDefine;
	}
	
	public String getbDefine() {
		return bDefine;
	}
	

	@Override
	public String toString() {
		// Leaves out id and bDefine, but includes the password.
		return "UserInfo [sUserName=" + sUserName + ", sUserPasswd="
				+ sUserPasswd + ", bUserSex=" + bUserSex + ", iUserAge="
				+ iUserAge + ", fHeigh=" + fHeigh + ", fWeight=" + fWeight
				+ "]";
	}

	/**
	 * 用于打印UserInfo信息测试用
	 */
	public void PrintInfo() {
		// Prints toString's text to standard output.
		System.out.println(toString());
	}
}
