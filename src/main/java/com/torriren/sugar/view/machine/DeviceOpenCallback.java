/*
 * Routes the user after a device-open request. On code 1, status 0 opens DeviceActivity with the
 * returned bean under the "data" extra, and any other status opens AddDeviceActivity. Both
 * launches go through the activity's throttled starter, and a non-1 code opens nothing.
 */
package com.torriren.sugar.view.machine;

import android.content.Intent;

import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.view.machine.aal.AddDeviceActivity;
import com.torriren.sugar.view.machine.aal.DeviceActivity;

class DeviceOpenCallback implements ResponseCallback<DeviceDataBean> {
    final SelectDeviceActivity activity;

    DeviceOpenCallback(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<DeviceDataBean> response) {
        Intent deviceActivityIntent;
        if (response.result.code == 1) {
            // The status of the returned bean, not the request, picks the screen, so a device that
            // reports non-zero goes to binding even when it was just listed.
            if (response.data.getStatus() == 0) {
                deviceActivityIntent = new Intent(activity.activity, DeviceActivity.class);
                // 传递整个 bean 到新的 Activity，这里 bean 必须是可序列化的
                deviceActivityIntent.putExtra("data", response.data);
                activity.startActivityThrottled(deviceActivityIntent);
            } else {
                // 跳转到绑定界面
                deviceActivityIntent = new Intent(activity.activity, AddDeviceActivity.class);
                activity.startActivityThrottled(deviceActivityIntent);
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
