/*
 * Pairs a double balance with a list of DBuyServiceListBean entries, stored as given with no
 * checks.
 */
package com.torriren.sugar.bean.lookdoctor;

import java.util.List;

public class DBuyServiceDataBean {
    /**
     * As a double it keeps fractional amounts and defaults to 0.0 when unset; no rounding happens
     * here.
     */
    private double balance;
    private List<DBuyServiceListBean> serviceList;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public List<DBuyServiceListBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<DBuyServiceListBean> serviceList) {
        this.serviceList = serviceList;
    }
}
