/*
 * Holds a date label and the ManagerSugarGalleryBean entries for it. The list starts as an empty
 * ArrayList, and setData writes the date that getDate returns.
 */
package com.torriren.sugar.bean.manager;

import java.util.ArrayList;
import java.util.List;

public class ManagerSugarTableDayBean {
	private String date;
	private List<ManagerSugarGalleryBean> list = new ArrayList<>();

	public String getDate() {
		return date;
	}

	public void setData(String date) {
		this.date = date;
	}

	public List<ManagerSugarGalleryBean> getList() {
		return list;
	}

	public void setList(List<ManagerSugarGalleryBean> list) {
		this.list = list;
	}

}
