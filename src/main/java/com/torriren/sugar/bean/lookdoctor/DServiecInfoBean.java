/*
 * Holds an int residualTimes count and a buyTime string with plain accessors, and serves as the
 * serviecInfo field of DBuyPhoneBean. The count defaults to 0 and is not checked for negative
 * values.
 */
package com.torriren.sugar.bean.lookdoctor;

public class DServiecInfoBean {
    private int    residualTimes;
    private String buyTime;

    public int getResidualTimes() {
        return residualTimes;
    }

    public void setResidualTimes(int residualTimes) {
        this.residualTimes = residualTimes;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }
}
