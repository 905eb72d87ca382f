/*
 * Carries one body temperature result; the caller sets user, temperature and time, and the
 * conclusion text is the only field that can also be read back.
 */
package com.torriren.sugar.bean.machine;

/**
 * 体温测量结果
 */
public class TempResultBean {

    private int clientId;//用户id
    private float temperature;//体温
    private String testDateTime;//测量时间
    private String result;//测量结论

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTestDateTime(String testDateTime) {
        this.testDateTime = testDateTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
