/*
 * Wraps the list of daily ManagerEatBean diet entries; the list is held by reference and stays
 * null until set.
 */
package com.torriren.sugar.bean.manager;

import java.util.List;

/**
 * 管理饮食实体类
 */
public class ManagerEatDataBean {
	List<ManagerEatBean> list;

	public List<ManagerEatBean> getList() {
		return list;
	}

	public void setList(List<ManagerEatBean> list) {
		this.list = list;
	}
}
