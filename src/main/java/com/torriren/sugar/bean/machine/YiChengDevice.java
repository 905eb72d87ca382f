/*
 * Wraps a scanned Bluetooth device together with an int connection state and a flag for whether it
 * may be tapped, all as plain mutable fields.
 */
package com.torriren.sugar.bean.machine;

import android.bluetooth.BluetoothDevice;

/**
 * 怡成血糖仪搜索到的蓝牙设备
 */
public class YiChengDevice {

    private BluetoothDevice bluetoothDevice;//蓝牙设备
    private int status;//连接状态
    /**
     * A new instance starts with this flag false and status 0.
     */
    private boolean enable;//是否可点

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
