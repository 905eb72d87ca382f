/*
 * Holds one blood pressure reading for batch upload, with systolic and diastolic pressure as whole
 * numbers and the test time as a string.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 批量上传的血压记录
 */
public class BatchBloodPressBean {

    private String testDateTime;//测量时间
    private int sbp;//收缩压
    private int dbp;//舒张压

    public void setTestDateTime(String testDateTime) {
        this.testDateTime = testDateTime;
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }
}
