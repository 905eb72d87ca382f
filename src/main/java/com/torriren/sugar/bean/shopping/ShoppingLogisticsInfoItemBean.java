/*
 * Holds one tracking entry: its time and message, both as the strings they were set to.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 一条物流跟踪
 */
public class ShoppingLogisticsInfoItemBean {
    /**
     * Kept as a String and never parsed, so any ordering of entries comes from the list they sit
     * in.
     */
    private String time;//时间
    private String context;//内容

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
