/*
 * Filters one BLE scan result on the UI thread: a device joins the list adapter, and the list
 * redraws, only when its name starts with "TH-".
 */
package com.torriren.sugar.view.machine.smt;

import android.bluetooth.BluetoothDevice;

class AddScannedDeviceTask implements Runnable {
    final SmtLeScanCallback callback;
    final BluetoothDevice device;

    AddScannedDeviceTask(SmtLeScanCallback callback, BluetoothDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void run() {
        System.out.println("搜到设备");
        // The checks run left to right, so a null device or name is rejected before substring;
        // length must exceed 3, so a name of exactly "TH-" is dropped.
        if (device != null && device.getName() != null && device.getName().length() > 3 && "TH-".equals(device.getName().substring(0, 3))) {
            callback.activity.deviceAdapter.addDevice(device);
            callback.activity.deviceAdapter.notifyDataSetChanged();
        }
    }
}
