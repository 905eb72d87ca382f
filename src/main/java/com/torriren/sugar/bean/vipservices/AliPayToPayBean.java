/*
 * A read-only pair of strings: with no setters, the fields can be filled only by reflection.
 */
package com.torriren.sugar.bean.vipservices;

/**
 * VIP服务支付宝下单结果
 */
public class AliPayToPayBean {

    private String orderNum;//订单号
    private String callback;//支付宝异步通知地址

    public String getOrderNum() {
        return orderNum;
    }

    public String getCallback() {
        return callback;
    }
}
