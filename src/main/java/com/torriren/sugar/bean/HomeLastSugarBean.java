/*
 * The latest blood sugar reading for the home page, with its period code, the value as a float,
 * the test time and a result text, each with a getter and setter. The float keeps decimal readings
 * such as 6.5.
 */
package com.torriren.sugar.bean;

/**
 * 首页最近一次血糖
 */
public class HomeLastSugarBean {

    private int type;//测量时段
    private float val;//血糖值
    private String testTime;//测量时间
    private String result;//结果

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
