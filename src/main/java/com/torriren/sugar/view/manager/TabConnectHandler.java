/*
 * Handler that binds ConnectService to the home tab activity's serviceConnection whenever it
 * receives a message, but only if SessionUtils reports that Bluetooth 4 is supported.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class TabConnectHandler extends Handler {
    final ManagerHomeTabActivity activity;

    TabConnectHandler(ManagerHomeTabActivity managerHomeTabActivity) {
        this.activity = managerHomeTabActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (SessionUtils.isBluetooth4Supported(false)) {
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
            // running.
            activity.getApplicationContext().bindService(new Intent(activity, ConnectService.class), activity.serviceConnection, 1);
        }
    }
}
