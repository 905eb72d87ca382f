/*
 * Packs one oxygen saturation and pulse reading with its test time; it has setters only, so
 * nothing in this class reads the values back.
 */
package com.torriren.sugar.bean.machine;

/**
 * 上传的血氧读数
 */
public class ShortBloodOxygen {

    private int bloodOxygen;//血氧
    private int heartbeat;//脉率
    private String testDateTime;//测量时间

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setTestDateTime(String testDateTime) {
        this.testDateTime = testDateTime;
    }
}
