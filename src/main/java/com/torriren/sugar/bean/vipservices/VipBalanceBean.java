/*
 * Read-only: no setters exist, and totalPrice is a double while balance is a float.
 */
package com.torriren.sugar.bean.vipservices;

/**
 * VIP服务应付金额与余额
 */
public class VipBalanceBean {

    private double totalPrice;//应付金额
    private float balance;//余额

    public double getTotalPrice() {
        return totalPrice;
    }

    public float getBalance() {
        return balance;
    }
}
