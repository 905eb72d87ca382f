/*
 * Handles the device-list response. On code 1 it copies each returned device's status onto fixed
 * slots of the activity's Bluetooth and GPRS lists, updates the saved bound address, then
 * refreshes and expands the list. With any code it rebuilds the title bar and replays the
 * connection state.
 */
package com.torriren.sugar.view.machine;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class DeviceListLoadCallback implements ResponseCallback<List<DeviceDataBean>> {
    final SelectDeviceActivity activity;

    DeviceListLoadCallback(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<List<DeviceDataBean>> response) {
        // The refresh indicator is stopped before the code check, so a failed load also ends it.
        activity.refreshView.finishRefreshing();
        if (response.result.code == 1) {
            for (DeviceDataBean deviceDataBean : response.data) {
                // Each type writes one fixed index, e.g. type 5 sets gprsDevices.get(1); both
                // lists need at least two entries, and other types are ignored.
                switch (deviceDataBean.getType()) {
                    case 3:
                        // For type 3, status 0 saves its SN code as the bound address, and any
                        // other status saves an empty string.
                        if (deviceDataBean.getStatus() == 0) {
                            // 已绑定
                            UserPrefs.getInstance(activity.activity).setBindedDeviceAddress(deviceDataBean.getSnCode());
                        } else {
                            // 未绑定
                            UserPrefs.getInstance(activity.activity).setBindedDeviceAddress("");
                        }
                        activity.bluetoothDevices.get(0).setStatus(deviceDataBean.getStatus());
                        break;
                    case 4:
                        activity.gprsDevices.get(0).setStatus(deviceDataBean.getStatus());
                        break;
                    case 5:
                        activity.gprsDevices.get(1).setStatus(deviceDataBean.getStatus());
                        break;
                    case 6:
                        activity.bluetoothDevices.get(1).setStatus(deviceDataBean.getStatus());
                        break;
                }
            }
            activity.adapter.notifyDataSetChanged();
            for (int i = 0; i < activity.adapter.getGroupTitles().size(); i++) {
                activity.listView.expandGroup(i);
            }
        }
        activity.initTitleBar();
        // With no service attached the replay is skipped; otherwise onConnectResult gets the
        // current state and null.
        if (activity.connectService != null) {
            activity.onConnectResult(activity.connectService.getConnectState(), null);
        }
    }

    @Override
    public void onFinish() {

    }
}
