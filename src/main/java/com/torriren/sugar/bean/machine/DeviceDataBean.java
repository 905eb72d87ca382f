/*
 * Describes a bound device: name, type code, bind status, Bluetooth connection status, serial
 * number, device id and vendor type. Name, type and both statuses can be set, while snCode,
 * deviceId and cpr_type are read-only. It is Serializable, so it can go through Java
 * serialization.
 */
package com.torriren.sugar.bean.machine;

import java.io.Serializable;

/**
 * 绑定的设备
 */
public class DeviceDataBean implements Serializable {

    private String name;//设备名称
    private int type;//设备类型
    private int status;//绑定状态
    private int bt_status;//蓝牙连接状态
    private String snCode;//设备序列号
    private String deviceId;//设备号
    private String cpr_type;//厂商类型

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBt_status() {
        return bt_status;
    }

    public void setBt_status(int bt_status) {
        this.bt_status = bt_status;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCpr_type() {
        return cpr_type;
    }
}
