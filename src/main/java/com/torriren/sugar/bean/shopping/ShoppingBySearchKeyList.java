/*
 * Holds one page of search results: the page count and that page's products.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 搜索结果（一页）
 */
public class ShoppingBySearchKeyList {
    /**
     * Counts pages, not products, so it is compared with a page index to tell whether another page
     * can be loaded.
     */
    private int total;//总页数
    private List<ShoppingBySearchKeyBean> productList;//商品列表

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShoppingBySearchKeyBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ShoppingBySearchKeyBean> productList) {
        this.productList = productList;
    }
}
