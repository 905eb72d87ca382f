/*
 * One category of half-price items: a category name and its HalfPriceBean list.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 半价商品的一个分类
 */
public class HalfPriceListBean {
    private String typeName;//分类名
    /**
     * setProductTypeList keeps the given list itself, and the getter returns null if nothing was
     * set.
     */
    private List<HalfPriceBean> productTypeList;//分类下的商品

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<HalfPriceBean> getProductTypeList() {
        return productTypeList;
    }

    public void setProductTypeList(List<HalfPriceBean> productTypeList) {
        this.productTypeList = productTypeList;
    }
}
