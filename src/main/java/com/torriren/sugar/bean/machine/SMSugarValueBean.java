/*
 * Holds one continuous glucose reading: the sensor current and a glucose value stored side by
 * side, keyed by a record id and tied to user, device, probe, time, sequence number and upload
 * state.
 */
package com.torriren.sugar.bean.machine;

/**
 * 动态血糖读数
 */
public class SMSugarValueBean {

    /**
     * This is a long, unlike the int user id, so record ids can go past 2,147,483,647.
     */
    private long smdataid;//数据id
    private int cid;//用户id
    private String devicename;//设备名
    private String sensornum;//探头编号
    /**
     * Current and glucose value are independent fields; nothing here computes one from the other,
     * so setting one leaves the other unchanged.
     */
    private double electric;//电流（nA）
    private double value;//血糖值
    /**
     * The time is kept as unparsed text.
     */
    private String date;//时间
    private int number;//序号
    private int status;//上传状态

    public long getSmdataid() {
        return smdataid;
    }

    public void setSmdataid(long smdataid) {
        this.smdataid = smdataid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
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

    public double getElectric() {
        return electric;
    }

    public void setElectric(double electric) {
        this.electric = electric;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
