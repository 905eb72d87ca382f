/*
 * A plain mutable holder for one continuous glucose sensor session as stored locally: user,
 * device, probe, use state, start and end dates and a status, each read and written through a
 * plain getter and setter with no checks.
 */
package com.torriren.sugar.bean.machine;

/**
 * 动态血糖仪设备信息
 */
public class SMDeviceInfoBean {

    private int cid;//用户id
    /**
     * The value is stored exactly as given; nothing here splits the combined text or checks that
     * the comma is present.
     */
    private String devicename;//设备名，"名称,地址"
    private String sensornum;//探头编号
    private int behavior;//使用状态
    /**
     * Dates are kept as text, in no enforced format.
     */
    private String startdate;//开始日期
    private String enddate;//结束日期
    private int status;//状态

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

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
