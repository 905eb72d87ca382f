/*
 * Holds the whole cart: its lines plus the goods total and freight as floats.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 购物车数据
 */
public class ShoppingCarDataBean {
    private List<ShoppingCarBean> list;//购物车商品
    /**
     * Stored as given rather than summed from list, so it can differ from a sum computed over the
     * lines.
     */
    private float total;//商品总价
    private float freight;//运费

    public List<ShoppingCarBean> getList() {
        return list;
    }

    public void setList(List<ShoppingCarBean> list) {
        this.list = list;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }
}
