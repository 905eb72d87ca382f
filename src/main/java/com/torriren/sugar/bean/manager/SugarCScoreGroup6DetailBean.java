/*
 * Carries a client's sort position and the list of sort detail entries for group 6 of the
 * composite score. Java serialization of it only succeeds if the list and its elements are
 * serializable.
 */
package com.torriren.sugar.bean.manager;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: SugarCScoreGroup6DetailBean
 * @Description: 综合得分，分组ID=6 的排序数据
 *
 */
public class SugarCScoreGroup6DetailBean implements Serializable {
	private int clientSort;
	private List<SugarCScoreGroup6SortBean> sortDetail;

	public int getClientSort() {
		return clientSort;
	}

	public void setClientSort(int clientSort) {
		this.clientSort = clientSort;
	}

	public List<SugarCScoreGroup6SortBean> getSortDetail() {
		return sortDetail;
	}

	public void setSortDetail(List<SugarCScoreGroup6SortBean> sortDetail) {
		this.sortDetail = sortDetail;
	}

}
