/*
 * Serializable pair of a drug name and its tip text, both plain strings with no validation.
 */
package com.torriren.sugar.bean.risk;

import java.io.Serializable;

/**
 * 并发症使用的
 */
public class ResultRiskBeanUsage implements Serializable {
    private String drugName;
    /**
     * Either field stays null if it is never set.
     */
    private String drugTips;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugTips() {
        return drugTips;
    }

    public void setDrugTips(String drugTips) {
        this.drugTips = drugTips;
    }
}
