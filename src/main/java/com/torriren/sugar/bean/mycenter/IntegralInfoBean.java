/*
 * One page of points history: the current total, the paging position and the IntegralBean entries
 * on that page.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.List;

/**
 * 积分记录
 */
public class IntegralInfoBean {

	private int integral;// 当前积分
	private int currentPage;
	/**
	 * Both page numbers are plain ints, and nothing checks that currentPage stays within
	 * totalPage.
	 */
	private int totalPage;
	private List<IntegralBean> detail;// 明细

	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public List<IntegralBean> getDetail() {
		return detail;
	}
	public void setDetail(List<IntegralBean> detail) {
		this.detail = detail;
	}
}
