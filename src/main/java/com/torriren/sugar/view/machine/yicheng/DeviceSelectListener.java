/*
 * Handles a tap on a row of the search list. It records the chosen device on the searching
 * activity and asks the service to connect. It then disables every row and gives the tapped row
 * status 2 until SearchConnectListener resets the rows. Nothing happens while no service is bound.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.bluetooth.BluetoothDevice;

import com.torriren.sugar.adapter.machine.YiChengDeviceAdapter;
import com.torriren.sugar.bean.machine.YiChengDevice;
import com.torriren.sugar.framework.util.Logger;

class DeviceSelectListener implements YiChengDeviceAdapter.OnDeviceSelectedListener {
    final YiChengDeviceSearchingActivity activity;

    DeviceSelectListener(YiChengDeviceSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(BluetoothDevice device) {
        if (activity.connectService != null) {
            activity.selectedDevice = device;
            Logger.error("设备点击",device.getAddress());
            activity.connectService.connect(device);
            // Rows are matched by Bluetooth address rather than by object, so the tapped row is
            // found even when the adapter holds a different BluetoothDevice instance for it.
            for (YiChengDevice yichengDevice : activity.adapter.getDevices()) {
                yichengDevice.setEnable(false);
                if (yichengDevice.getBluetoothDevice().getAddress()
                        .equals(activity.selectedDevice.getAddress())) {
                    yichengDevice.setStatus(2);
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
