/*
 * One page of followed items as ProductDetailBean entries. The list is null until it is set.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 关注的商品列表（一页）
 */
public class FollowedProductsBean {
    private List<ProductDetailBean> list;//关注的商品

    public List<ProductDetailBean> getList() {
        return list;
    }

    public void setList(List<ProductDetailBean> list) {
        this.list = list;
    }
}
