/*
 * Holds one smoking entry, an int amount and a time string, with plain accessors and no
 * validation.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 吸烟
 */
public class BatchSmokeBean {
    /**
     * Defaults to 0 when never set.
     */
    private int amount;
    private String smokeTime;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSmokeTime() {
        return smokeTime;
    }

    public void setSmokeTime(String smokeTime) {
        this.smokeTime = smokeTime;
    }
}
