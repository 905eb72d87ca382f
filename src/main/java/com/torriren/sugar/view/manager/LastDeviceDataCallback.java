/*
 * Stores the status and device type of the user's most recent device in UserPrefs, then announces
 * the change with a "RequestTitleBindDevice" broadcast.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;

import com.torriren.sugar.bean.machine.LastDeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.address.UserPrefs;

/**
    回调接口：获取最近一次连接设备的数据
 */
class LastDeviceDataCallback implements ResponseCallback<LastDeviceDataBean> {
    final ManagerSugarActivity activity;

    LastDeviceDataCallback(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(ResponseWrapper<LastDeviceDataBean> response) {
        if (response.header.code == 1) {
            LastDeviceDataBean data = response.data;
            // response.data is used without a null check, so a code-1 reply must carry data.
            UserPrefs.getInstance(this.activity.context).setLastestDeviceStatus(data.getStatus());
            UserPrefs.getInstance(this.activity.context).setLastestDeviceType(data.getDeviceType());
            // Sent only after both values are written, so receivers that read UserPrefs see the
            // new ones.
            this.activity.sendBroadcast(new Intent("RequestTitleBindDevice"));
        }
    }
}
