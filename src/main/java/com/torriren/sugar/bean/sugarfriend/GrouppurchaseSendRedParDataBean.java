/*
 * Holds a status code, a clientPar amount, limit and expiry values kept as text, a count and a
 * list of GrouppurchaseSendRedParBean entries; every accessor reads or writes its field directly.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

public class GrouppurchaseSendRedParDataBean {

    private int status;
    private float clientPar;
    /**
     * limitMoney and expiresTime stay Strings; nothing here parses them into numbers or times.
     */
    private String limitMoney;
    private String expiresTime;
    /**
     * count is held apart from detail and is not computed from the list's size.
     */
    private int count;
    private List<GrouppurchaseSendRedParBean> detail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getClientPar() {
        return clientPar;
    }

    public void setClientPar(float clientPar) {
        this.clientPar = clientPar;
    }

    public String getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(String limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GrouppurchaseSendRedParBean> getDetail() {
        return detail;
    }

    public void setDetail(List<GrouppurchaseSendRedParBean> detail) {
        this.detail = detail;
    }
}
