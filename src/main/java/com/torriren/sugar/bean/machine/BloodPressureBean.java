/*
 * Holds a blood pressure meter reading: systolic and diastolic pressure as ints, the test and
 * upload times as strings, and a result and suggestion. Result and suggestion only have getters,
 * and uploadDateTime only a setter, so the upload time cannot be read back here.
 */
package com.torriren.sugar.bean.machine;

/**
 * 血压计测量结果
 */
public class BloodPressureBean {

    private int sbp;//收缩压
    private int dbp;//舒张压
    private String testDateTime;//测量时间
    private String uploadDateTime;//上传时间
    private String result;//测量结论
    private String suggestion;//建议

    public int getSbp() {
        return sbp;
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public int getDbp() {
        return dbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }

    public String getTestDateTime() {
        return testDateTime;
    }

    public void setTestDateTime(String testDateTime) {
        this.testDateTime = testDateTime;
    }

    public void setUploadDateTime(String uploadDateTime) {
        this.uploadDateTime = uploadDateTime;
    }

    public String getResult() {
        return result;
    }

    public String getSuggestion() {
        return suggestion;
    }
}
