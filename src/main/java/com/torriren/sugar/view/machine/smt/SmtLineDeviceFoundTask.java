/*
 * Runs on the UI thread for each scanned device: it adds the device to the activity's list if it
 * is new, and when its name matches the saved device it stops scanning, sets connectState to 3 and
 * starts connecting.
 */
package com.torriren.sugar.view.machine.smt;

import android.bluetooth.BluetoothDevice;

/**
 * @description 搜到设备任务
 *
 */
class SmtLineDeviceFoundTask implements Runnable {
    final SmtLineScanCallback callback;
    final BluetoothDevice device;

    SmtLineDeviceFoundTask(SmtLineScanCallback callback, BluetoothDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void run() {
        // contains() keeps repeated advertisements of the same device from filling the list with
        // duplicates.
        if (!callback.activity.bluetoothDevices.contains(device)) {
            callback.activity.bluetoothDevices.add(device);
        }

        System.out.println("搜到设备::" + device.getName());

        if (device != null) {
            // 取消扫描，开始连接
            if (null != device.getName() && null != callback.activity.deviceInfo && device.getName().equals(callback.activity.deviceInfo.getDevicename().split(",")[0])) {
                callback.activity.setScanning(false);
                // 3 is the same connectState value that SmtConnectStatusUpdater uses for
                // connecting.
                callback.activity.connectState = 3;
                callback.activity.connectDevice(callback.activity.deviceInfo.getDevicename().split(",")[1]);
            }
        }
    }
}
