/*
 * Holds one reference glucose value entered against a sensor, tagged with user, device, probe,
 * time, a sequence number and an upload state; all accessors are plain.
 */
package com.torriren.sugar.bean.machine;

/**
 * 动态血糖参比值
 */
public class SMReferenceBean {

    private int clientId;//用户id
    private String devicename;//设备名
    private String sensornum;//探头编号
    private String date;//时间
    /**
     * This is stored as a double, so sums of such values can pick up binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double reValue;//参比血糖值
    /**
     * number and status are plain ints with no range check, and a new instance starts with both at
     * 0.
     */
    private int number;//序号
    private int status;//上传状态

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getSensornum() {
        return sensornum;
    }

    public void setSensornum(String sensornum) {
        this.sensornum = sensornum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getReValue() {
        return reValue;
    }

    public void setReValue(double reValue) {
        this.reValue = reValue;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
