/*
 * Wraps the list of SportDayBean entries for one day's record. The list is null until setList is
 * called, and the setter keeps the passed reference.
 */
package com.torriren.sugar.bean.manager;

import java.util.List;

/**
 * @ClassName: SportDayDataBean
 * @Description: 每日运动记录数据，后台返回每日所有运动情况
 *
 */
public class SportDayDataBean {
	private List<SportDayBean> list;

	public List<SportDayBean> getList() {
		return list;
	}

	public void setList(List<SportDayBean> list) {
		this.list = list;
	}
}
