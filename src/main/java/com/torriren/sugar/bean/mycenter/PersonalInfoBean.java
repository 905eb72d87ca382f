/*
 * Holds the editable profile as text fields for the icon, body data, birthday, diabetes details,
 * contact and address, plus an int gender code. The thirteen-argument constructor fills those
 * fields in one call, in the same order as the field list. The no-argument constructor leaves them
 * null and gender at 0 for setters to fill. Neither constructor sets id or age.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 个人资料（编辑页从本地保存的资料构造）
 */
public class PersonalInfoBean {

	private String iconUrl;// 头像
	private String height;// 身高
	private String weight;// 体重
	private String birthday;// 生日
	/**
	 * Defaults to 0, so a profile built with the empty constructor reads as the first gender code
	 * until setGender is called.
	 */
	private int gender;// 0 男，1 女
	private String modyType;// 糖尿病类型
	private String diagnosisAge;// 确诊年限
	private String signature;// 签名
	private String phone;// 手机号
	private String name;// 姓名
	private String nickName;// 昵称
	private String address;// 地区
	private String address_detial;// 详细地址
	private int id;// 用户 id（旧版接口）
	private int age;// 年龄（旧版接口）

	/**
	 * Leaves every String null and gender, id and age at 0, so callers must set each field one by
	 * one.
	 */
	public PersonalInfoBean() {
	}

	/**
	 * Arguments are positional and mostly Strings, so swapping two of them, such as height and
	 * weight, still compiles but stores the wrong values.
	 */
	public PersonalInfoBean(String iconUrl, String height, String weight, String birthday, int gender,
			String modyType, String diagnosisAge, String signature, String phone, String name,
			String nickName, String address, String address_detial) {
		this.iconUrl = iconUrl;
		this.height = height;
		this.weight = weight;
		this.birthday = birthday;
		this.gender = gender;
		this.modyType = modyType;
		this.diagnosisAge = diagnosisAge;
		this.signature = signature;
		this.phone = phone;
		this.name = name;
		this.nickName = nickName;
		this.address = address;
		this.address_detial = address_detial;
	}

	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getModyType() {
		return modyType;
	}
	public void setModyType(String modyType) {
		this.modyType = modyType;
	}
	public String getDiagnosisAge() {
		return diagnosisAge;
	}
	public void setDiagnosisAge(String diagnosisAge) {
		this.diagnosisAge = diagnosisAge;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress_detial() {
		return address_detial;
	}
	public void setAddress_detial(String address_detial) {
		this.address_detial = address_detial;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * The full constructor does not set age, so it stays 0 until setAge is called.
	 */
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
}
