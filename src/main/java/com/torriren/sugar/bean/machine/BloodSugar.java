/*
 * Holds a blood glucose meter reading: an int code for when the test was taken, the value as a
 * double, the test time and a result. The result has no setter, so it stays null unless filled by
 * reflection, such as JSON parsing.
 */
package com.torriren.sugar.bean.machine;

/**
 * 血糖仪测量结果
 */
public class BloodSugar {

    private int bloodSugarType;//测量时段
    private double bloodSugarValue;//血糖值
    private String testDateTime;//测量时间
    private String result;//测量结论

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

    public String getResult() {
        return result;
    }
}
