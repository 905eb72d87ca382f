/*
 * Wraps the list of tracking entries under a single data field.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 物流跟踪数据
 */
public class ShoppingLogisticsResponseDataBean {
    /**
     * Null until set; entries keep the order they were given in.
     */
    private List<ShoppingLogisticsInfoItemBean> data;//物流跟踪

    public List<ShoppingLogisticsInfoItemBean> getData() {
        return data;
    }

    public void setData(List<ShoppingLogisticsInfoItemBean> data) {
        this.data = data;
    }
}
