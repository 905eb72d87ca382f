package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 购物车数据
 */
public class ShoppingCarDataBean {
    private List<ShoppingCarBean> list;//购物车商品

    public List<ShoppingCarBean> getList() {
        return list;
    }

    public void setList(List<ShoppingCarBean> list) {
        this.list = list;
    }
}
