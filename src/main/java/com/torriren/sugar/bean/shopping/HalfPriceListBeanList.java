/*
 * Wraps the list of half-price product entries. toString prints that list's own toString, or null
 * when the list was never set.
 */
package com.torriren.sugar.bean.shopping;

import java.io.Serializable;
import java.util.List;

public class HalfPriceListBeanList implements Serializable {
    private List<HalfPriceListBean> productList;

    public List<HalfPriceListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<HalfPriceListBean> productList) {
        this.productList = productList;
    }

    @Override
    public String toString() {
        return "HalfPriceListBeanList [productList=" + productList + "]";
    }

}
