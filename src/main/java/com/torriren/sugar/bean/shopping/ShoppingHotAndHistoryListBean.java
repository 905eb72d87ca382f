/*
 * Carries two lists of the same element type, hot searches and search history. Either list stays
 * null until its setter is called, and the getters return the stored list itself.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

public class ShoppingHotAndHistoryListBean {
	private List<ShoppingHotAndHistoryProtuctBean> hotSearch; //热门搜索的数据
	private List<ShoppingHotAndHistoryProtuctBean> historySearch; //历史搜索

	public List<ShoppingHotAndHistoryProtuctBean> getHotSearch() {
		return hotSearch;
	}

	public void setHotSearch(List<ShoppingHotAndHistoryProtuctBean> hotSearch) {
		this.hotSearch = hotSearch;
	}

	public List<ShoppingHotAndHistoryProtuctBean> getHistorySearch() {
		return historySearch;
	}

	public void setHistorySearch(List<ShoppingHotAndHistoryProtuctBean> historySearch) {
		this.historySearch = historySearch;
	}

}
