/*
 * Holds one page of the order list: the page count and that page's orders.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 订单列表（一页）
 */
public class ShoppingOrderMainBean {
    /**
     * Counts pages, so it is compared with the current page index to tell whether another page can
     * be loaded.
     */
    private int pageTotal;//总页数
    private List<ShoppingOrderBean> orderList;//订单

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<ShoppingOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<ShoppingOrderBean> orderList) {
        this.orderList = orderList;
    }
}
