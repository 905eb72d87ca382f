package com.torriren.sugar.bean.mycenter;

/**
 * 血糖控制目标：返回码和空腹、餐后范围（缓存为与 SettingSugarNormalBean 相同的 JSON）
 */
public class SugarTargetSettingBean {

	private int code;// 返回码
	private double fbgMin;// 空腹下限
	private double fbgMax;// 空腹上限
	private double pbgMin;// 餐后下限
	private double pbgMax;// 餐后上限

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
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
