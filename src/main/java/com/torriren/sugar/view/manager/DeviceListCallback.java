/*
 * Walks the devices bound to the user and, for each one of type 3 with status 0, binds
 * ConnectService and stores that device's SnCode as the bound address.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

import java.util.List;

/**
    回调接口:查询某个人所绑定的设备列表
 */
class DeviceListCallback implements ResponseCallback<List<DeviceDataBean>> {
    final ManagerSugarActivity activity;

    DeviceListCallback(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(ResponseWrapper<List<DeviceDataBean>> response) {
        if (response.header.code == 1) {
            // response.data is iterated directly, so a code-1 reply must carry a non-null list;
            // several matching devices each trigger a bind, and the last one's code stays stored.
            for (DeviceDataBean bean : response.data) {
                if (bean.getType() == 3 && bean.getStatus() == 0) {
                    if (bean.getStatus() == 0) {
                        if (SessionUtils.isBluetooth4Supported(true)) {
                            // Binding goes through the application context with BIND_AUTO_CREATE,
                            // so any unbind must use that same context; ManagerServiceConnection
                            // later reads the stored address to decide whether to connect.
                            this.activity.getApplicationContext().bindService(new Intent(this.activity.context, ConnectService.class), this.activity.connection, Context.BIND_AUTO_CREATE);
                        }
                        UserPrefs.getInstance(this.activity.context).setBindedDeviceAddress(bean.getSnCode());
                    } else {
                        UserPrefs.getInstance(this.activity.context).setBindedDeviceAddress("");
                    }
                }
            }
        }
    }
}
