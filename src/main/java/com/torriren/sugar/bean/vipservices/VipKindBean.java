package com.torriren.sugar.bean.vipservices;

import java.util.List;

/**
 * VIP服务种类
 */
public class VipKindBean {

    private String productId;//服务种类id
    private String name;//名称
    private double price;//价格
    private int cycle;//服务天数
    private String cycleInfo;//周期说明
    private List<String> serviceItem;//服务项目
    private String vipUrl;//详情页地址

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getCycle() {
        return cycle;
    }

    public String getCycleInfo() {
        return cycleInfo;
    }

    public List<String> getServiceItem() {
        return serviceItem;
    }

    public String getVipUrl() {
        return vipUrl;
    }
}
