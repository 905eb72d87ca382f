/*
 * Holds one blood sugar reading as a plain mutable record: an int type code, a double value and a
 * test time string. Each field has its own getter and setter, with no checks or derived values.
 */
package com.torriren.sugar.bean.batchupload;

public class BatchBloodSugarBean {
    private int bloodSugarType;
    private double bloodSugarValue;
    /**
     * Kept as raw text. Nothing here parses or validates the format, so any string, including
     * null, is stored and returned as given.
     */
    private String testDateTime;

    public int getBloodSugarType() {
        return bloodSugarType;
    }

    public void setBloodSugarType(int bloodSugarType) {
        this.bloodSugarType = bloodSugarType;
    }

    public double getBloodSugarValue() {
        return bloodSugarValue;
    }

    public void setBloodSugarValue(double bloodSugarValue) {
        this.bloodSugarValue = bloodSugarValue;
    }

    public String getTestDateTime() {
        return testDateTime;
    }

    public void setTestDateTime(String testDateTime) {
        this.testDateTime = testDateTime;
    }
}
