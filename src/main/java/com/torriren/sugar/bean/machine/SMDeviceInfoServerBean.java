/*
 * Carries the same sensor session as the server sees it, with plain accessors and no validation.
 */
package com.torriren.sugar.bean.machine;

/**
 * 服务器上的动态血糖仪设备信息
 */
public class SMDeviceInfoServerBean {

    private int clientId;//用户id
    private String deviceNum;//设备名
    private String sensorNum;//探头编号
    /**
     * Here the use state lives in status, whereas the local bean keeps it in behavior and uses
     * status for something else, so copying between the two must map fields by meaning, not by
     * name.
     */
    private int status;//使用状态
    /**
     * Times stay as unparsed strings.
     */
    private String startTime;//开始日期
    private String endTime;//结束日期

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getSensorNum() {
        return sensorNum;
    }

    public void setSensorNum(String sensorNum) {
        this.sensorNum = sensorNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
