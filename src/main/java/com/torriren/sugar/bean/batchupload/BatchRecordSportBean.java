/*
 * Carries one exercise entry as four independent fields with plain getters and setters. Nothing is
 * computed from one field to another.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 运动
 */
public class BatchRecordSportBean {
    /**
     * Defaults to 0 when never set; no range or sign check is applied.
     */
    private int calorie;
    /**
     * Both sportTimes and sportTypes are strings, so their content stays unparsed text here and no
     * numeric conversion happens.
     */
    private String sportTimes;
    private String sportTypes;
    private String testTime;

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getSportTimes() {
        return sportTimes;
    }

    public void setSportTimes(String sportTimes) {
        this.sportTimes = sportTimes;
    }

    public String getSportTypes() {
        return sportTypes;
    }

    public void setSportTypes(String sportTypes) {
        this.sportTypes = sportTypes;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }
}
