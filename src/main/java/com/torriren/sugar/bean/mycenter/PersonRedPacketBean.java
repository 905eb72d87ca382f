/*
 * Serializable holder for one red packet: id, face value, minimum spend, source, expiry, a status
 * code and a selection flag used while settling.
 */
package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * 个人红包
 */
public class PersonRedPacketBean implements Serializable {

	private int rid;// 红包id
	private double par;// 面值
	/**
	 * A float while par is a double, so mixing the two in one comparison widens limitMoney to
	 * double.
	 */
	private float limitMoney;// 满多少可用
	private String source;// 来源
	private String expiresTime;// 过期时间
	/**
	 * Both 0 and 1 count as unused, so a check for unused must accept either value.
	 */
	private int status;// 0、1 未使用，2 已使用
	private boolean select;// 结算时是否选中

	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	public double getPar() {
		return par;
	}
	public void setPar(double par) {
		this.par = par;
	}
	public float getLimitMoney() {
		return limitMoney;
	}
	public void setLimitMoney(float limitMoney) {
		this.limitMoney = limitMoney;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getExpiresTime() {
		return expiresTime;
	}
	public void setExpiresTime(String expiresTime) {
		this.expiresTime = expiresTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
