/*
 * Routes the user after a status check. On code 1, status 0 opens DeviceActivity with the bean in
 * "data", and any other status opens AddDeviceActivity. Both intents carry "device_type" set to 1,
 * and other codes open nothing.
 */
package com.torriren.sugar.view.machine;

import android.content.Intent;

import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.view.machine.aal.AddDeviceActivity;
import com.torriren.sugar.view.machine.aal.DeviceActivity;

class DeviceStatusCallback implements ResponseCallback<DeviceDataBean> {
    final SelectDeviceActivity activity;

    DeviceStatusCallback(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<DeviceDataBean> response) {
        if (response.result.code == 1) {
            Intent deviceActivityIntent;
            if (response.data.getStatus() == 0) {
                // 有效：跳转到私人设备页
                deviceActivityIntent = new Intent(activity.activity, DeviceActivity.class);
                // 传递整个 bean 到新的 Activity，这里 bean 必须是可序列化的
                deviceActivityIntent.putExtra("data", response.data);
                // 存入设备类型
                deviceActivityIntent.putExtra("device_type", 1);
                activity.startActivityThrottled(deviceActivityIntent);
            } else {
                // 跳转到绑定界面
                deviceActivityIntent = new Intent(activity.activity, AddDeviceActivity.class);
                // The binding screen gets only the device_type extra; no bean goes with it.
                deviceActivityIntent.putExtra("device_type", 1);
                activity.startActivityThrottled(deviceActivityIntent);
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
