/*
 * Holds a device type and status; with getters only, both stay 0 unless something outside these
 * methods sets them.
 */
package com.torriren.sugar.bean.machine;

/**
 * 最近上传数据的设备
 */
public class LastDeviceDataBean {

    private int deviceType;//设备类型
    private int status;//状态

    public int getDeviceType() {
        return deviceType;
    }

    public int getStatus() {
        return status;
    }
}
