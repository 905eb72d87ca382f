/*
 * Two blood sugar ranges held as doubles, fasting and after-meal, each a min and a max with plain
 * accessors.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 血糖正常范围（空腹、餐后）
 */
public class SettingSugarNormalBean {

	/**
	 * Nothing keeps a min below its max, so setting fbgMin to 7.0 and fbgMax to 4.4 is stored as
	 * is.
	 */
	private double fbgMin;// 空腹下限
	private double fbgMax;// 空腹上限
	private double pbgMin;// 餐后下限
	private double pbgMax;// 餐后上限

	public double getFbgMin() {
		return fbgMin;
	}
	public void setFbgMin(double fbgMin) {
		this.fbgMin = fbgMin;
	}
	public double getFbgMax() {
		return fbgMax;
	}
	public void setFbgMax(double fbgMax) {
		this.fbgMax = fbgMax;
	}
	public double getPbgMin() {
		return pbgMin;
	}
	public void setPbgMin(double pbgMin) {
		this.pbgMin = pbgMin;
	}
	public double getPbgMax() {
		return pbgMax;
	}
	public void setPbgMax(double pbgMax) {
		this.pbgMax = pbgMax;
	}
}
