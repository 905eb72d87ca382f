/*
 * A read-only pair of lists; each getter returns the held list itself, or null if it was never
 * filled.
 */
package com.torriren.sugar.bean.vipservices;

import java.util.List;

/**
 * VIP服务种类与已购服务
 */
public class VipBuyAndKindsServices {

    private List<VipKindBean> productList;//服务种类
    private List<VipBuyServiceBean> buyServiceList;//已购服务

    public List<VipKindBean> getProductList() {
        return productList;
    }

    public List<VipBuyServiceBean> getBuyServiceList() {
        return buyServiceList;
    }
}
