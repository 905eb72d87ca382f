/*
 * Click handler for a device row's status button. On click it passes the row's Bluetooth device to
 * the adapter's selection listener, which it reads at click time and skips when null.
 */
package com.torriren.sugar.adapter.machine;

import android.view.View;

import com.torriren.sugar.bean.machine.YiChengDevice;

class DeviceConnectClickListener implements View.OnClickListener {

    final YiChengDeviceAdapter adapter;
    final YiChengDevice device;

    DeviceConnectClickListener(YiChengDeviceAdapter adapter, YiChengDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDeviceSelected(device.getBluetoothDevice());
        }
    }
}
