/*
 * Holds one ranking entry with name, mobile, sort position and bsCount, and implements
 * Serializable; with no serialVersionUID declared, changing its fields breaks reading of older
 * serialized copies.
 */
package com.torriren.sugar.bean.manager;

import java.io.Serializable;

/**
 * 综合得分分组6的一名排名
 */
public class SugarCScoreGroup6SortBean implements Serializable {
	private String name;
	private String mobile;
	private int sort;
	private int bsCount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getBsCount() {
		return bsCount;
	}

	public void setBsCount(int bsCount) {
		this.bsCount = bsCount;
	}
}
