/*
 * Holds one drinking record: type and amount as ints, the time as text and an int status, each
 * read and written through a plain accessor with no validation.
 */
package com.torriren.sugar.bean.manager;

/**
 * 一次饮酒记录
 */
public class ManagerDrinkBean {
	private int cid;
	private int type;
	private int amount;
	private String drinkTime;
	private int status;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getDrinkTime() {
		return drinkTime;
	}

	public void setDrinkTime(String drinkTime) {
		this.drinkTime = drinkTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
