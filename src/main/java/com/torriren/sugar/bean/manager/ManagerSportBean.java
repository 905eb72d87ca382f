/*
 * Pairs a day's total calorie burn, held as an int, with the list of ServerRecordSportBean
 * entries; nothing here checks that the total matches the list.
 */
package com.torriren.sugar.bean.manager;

import java.util.List;

/**
 * 管理运动pagerBean
 */
public class ManagerSportBean {
	private int  bigCalorie;//当天的总热量消耗
	private List<ServerRecordSportBean> list;

	public int getBigCalorie() {
		return bigCalorie;
	}

	public void setBigCalorie(int bigCalorie) {
		this.bigCalorie = bigCalorie;
	}

	public List<ServerRecordSportBean> getList() {
		return list;
	}

	public void setList(List<ServerRecordSportBean> list) {
		this.list = list;
	}
}
