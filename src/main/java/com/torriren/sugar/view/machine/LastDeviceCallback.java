/*
 * On code 1, stores the last device's status and type in user preferences. If that device is type
 * 3 with a non-zero status, the saved bound address is first set to an empty string. Other codes
 * change nothing.
 */
package com.torriren.sugar.view.machine;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.LastDeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LastDeviceCallback implements ResponseCallback<LastDeviceDataBean> {
    final SelectDeviceActivity activity;

    LastDeviceCallback(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<LastDeviceDataBean> response) {
        if (response.result.code == 1) {
            // Type 3 with status 0 leaves the saved bound address as it is.
            if (response.data.getDeviceType() == 3 && response.data.getStatus() != 0) {
                UserPrefs.getInstance(activity.connectService).setBindedDeviceAddress("");
            }
            UserPrefs.getInstance(activity.activity).setLastestDeviceStatus(response.data.getStatus());
            UserPrefs.getInstance(activity.activity).setLastestDeviceType(response.data.getDeviceType());
        }
    }

    @Override
    public void onFinish() {

    }
}
