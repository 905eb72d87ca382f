/*
 * Plain holder of a score, a link and two int flags, each read and written through its own
 * accessor.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 健康指导方案：数据状态分、方案链接和会员状态
 */
public class HealthGuideBean {

	private int score;// 数据状态
	private String url;// 方案链接
	/**
	 * Kept as an int rather than a boolean, so callers compare it against numeric codes.
	 */
	private int isVip;// 是否会员
	private int nvVip;// 是否营养会员

	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getIsVip() {
		return isVip;
	}
	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}
	public int getNvVip() {
		return nvVip;
	}
	public void setNvVip(int nvVip) {
		this.nvVip = nvVip;
	}
}
