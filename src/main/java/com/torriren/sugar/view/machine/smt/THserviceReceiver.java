/*
 * Receiver inside THservice that turns app broadcasts into service calls: manual disconnect,
 * adding a reference (store index and time, then request the data count), start and stop
 * monitoring, and an authorization request. Auto-connect actions are matched and ignored.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.framework.util.Logger;

class THserviceReceiver extends BroadcastReceiver {
    final THservice service;

    THserviceReceiver(THservice service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("disconnect_sm_hand".equals(action)) {
            Logger.error("THService", "THService收到手动断开的通知");
            service.disconnect();
        } else if ("auto_connect".equals(action) || "auto_connect_timeout".equals(action)) {
            // 自动连接相关的广播不做处理
        } else if ("add_reference".equals(action)) {

            // Defaults to 0 when the intent has no index. Index and time are stored first because
            // requestDataCount runs next and may read them.
            service.index = intent.getIntExtra("index", 0);
            // May be null if the sender omits "reference_time".
            service.timeFilter = intent.getStringExtra("reference_time");
            service.requestDataCount();
        } else if ("start_monitor".equals(action)) {
            service.startMonitor2();

        } else if ("stop_monitor".equals(action)) {
            service.stopMonitor2();

        } else if ("get_auth".equals(action)) {
            service.requestAuthorization();

        }
    }
}
