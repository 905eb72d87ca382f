/*
 * Holds the order number returned when buying a doctor service with Alipay; it is read-only.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 购买医生服务的支付宝下单结果
 */
public class DBuyServiceAlipayBean {

    private String buyNum;//订单号

    public String getBuyNum() {
        return buyNum;
    }
}
