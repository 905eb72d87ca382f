/*
 * Wraps a report detail object with a survey page address and two reminder codes, serializable as
 * one unit.
 */
package com.torriren.sugar.bean.risk;

import java.io.Serializable;

public class ResultRiskBean implements Serializable {

    /**
     * Java serialization of this bean also serializes this nested object, so that object must
     * itself be serializable or be null.
     */
    private RptDetailBean rptDetail;
    private String h5EvalutionUrl; // h5评估调查链接地址
    /**
     * Both reminder fields are plain int codes and read 0 when unset.
     */
    private int isRemind;
    private int remindType;

    public RptDetailBean getRptDetail() {
        return rptDetail;
    }

    public void setRptDetail(RptDetailBean rptDetail) {
        this.rptDetail = rptDetail;
    }

    public String getH5EvalutionUrl() {
        return h5EvalutionUrl;
    }

    public void setH5EvalutionUrl(String h5EvalutionUrl) {
        this.h5EvalutionUrl = h5EvalutionUrl;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
}
