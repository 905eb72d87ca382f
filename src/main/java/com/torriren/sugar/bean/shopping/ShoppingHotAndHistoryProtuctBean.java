/*
 * Wraps a single search word, as used in hot or history search lists.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 热门或历史搜索词
 */
public class ShoppingHotAndHistoryProtuctBean {
    private String searchKey;//搜索词

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
