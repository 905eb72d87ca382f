/*
 * Holds one service a doctor offers, with int flags for expiry (due) and enabled state, and a
 * double price; all read-only.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 医生开通的服务
 */
public class DServiceListBean {

    private int serviceId;//服务id
    private int due;//是否到期
    private int state;//是否开通
    private double price;//价格

    public int getServiceId() {
        return serviceId;
    }

    public int getDue() {
        return due;
    }

    public int getState() {
        return state;
    }

    public double getPrice() {
        return price;
    }
}
