/*
 * Handles the server's device list for the home activity. For each device of type 3 with status 0,
 * it saves the device's serial code as the bonded device address in UserPrefs.
 */
package com.torriren.sugar;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class DeviceListCallback implements ResponseCallback<List<DeviceDataBean>> {
    final BSKSugarHomeActivity activity;

    DeviceListCallback(BSKSugarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(ResponseWrapper<List<DeviceDataBean>> response) {
        if (response.header.code == 1) {
            List<DeviceDataBean> all_device_list = response.data;
            // With several matching devices the last one in list order overwrites the others and
            // is the one kept. A non-success code or a list with no match leaves the stored
            // address unchanged.
            for (DeviceDataBean deviceDataBean : all_device_list) {
                if (deviceDataBean.getType() == 3 && deviceDataBean.getStatus() == 0) {
                    if (deviceDataBean.getStatus() == 0) {
                        UserPrefs.getInstance(activity.activity).setBondedDeviceAddress(deviceDataBean.getSnCode());
                    } else {
                        UserPrefs.getInstance(activity.activity).setBondedDeviceAddress("");
                    }
                }
            }
        }
    }
}
