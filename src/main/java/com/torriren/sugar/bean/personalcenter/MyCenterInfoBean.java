/*
 * Carries the personal centre summary: a balance kept as a String, integer points, a red envelope
 * count, three medal levels and a medalDetail string. Because the balance stays a String, no
 * rounding happens here, and any arithmetic needs the caller to convert it first.
 */
package com.torriren.sugar.bean.personalcenter;

/**
 * @Description:TODO(个人中心 信息)
 */
public class MyCenterInfoBean {

	private String balance;//余额
	private int egral;//积分
	private int redEnvelopeCount;//红包数量
	private int validLevel;//普通
	private int hardLevel; //血糖
	private int heartLevel;//心衰
	/**
	 * medalDetail is stored as one String with no structure imposed here, and the bean does not
	 * link it to MedalBean.
	 */
	private String medalDetail;

	public int getHardLevel() {
		return hardLevel;
	}

	public void setHardLevel(int hardLevel) {
		this.hardLevel = hardLevel;
	}

	public int getValidLevel() {
		return validLevel;
	}

	public void setValidLevel(int validLevel) {
		this.validLevel = validLevel;
	}

	public int getHeartLevel() {
		return heartLevel;
	}

	public void setHeartLevel(int heartLevel) {
		this.heartLevel = heartLevel;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public int getEgral() {
		return egral;
	}

	public void setEgral(int egral) {
		this.egral = egral;
	}

	public int getRedEnvelopeCount() {
		return redEnvelopeCount;
	}

	public void setRedEnvelopeCount(int redEnvelopeCount) {
		this.redEnvelopeCount = redEnvelopeCount;
	}

	public String getMedalDetail() {
		return medalDetail;
	}

	public void setMedalDetail(String medalDetail) {
		this.medalDetail = medalDetail;
	}
}
