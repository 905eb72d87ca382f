/*
 * Holds one buyable service period: the service id, a unit code with a length, for example unit 2
 * with length 3 reads as three months, and a double price.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 可购买的服务时段（天、月、年）
 */
public class DBuyServiceListBean {

    private int serviceId;//服务id
    private int periodUnits;//时段单位 1天 2月 3年
    private int timeLength;//时长
    private double price;//价格

    public int getServiceId() {
        return serviceId;
    }

    public int getPeriodUnits() {
        return periodUnits;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public double getPrice() {
        return price;
    }
}
