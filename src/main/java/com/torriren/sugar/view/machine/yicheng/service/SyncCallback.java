/*
 * Handles the server reply to an upload of the records held at construction. On head code 1 it
 * reports state 12, broadcasts refresh_manager_sugar and saves those same records to the local
 * database for the current user. Any other code reports state 13 and stores nothing locally.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.database.MachineSugarDataDao;

import java.util.List;
import java.util.Map;

/**
 * @className SyncCallback
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class SyncCallback implements ResponseCallback<String> {

    final ConnectService service;
    /**
     * The list is held until the reply comes back and is saved locally only on success.
     */
    final List records;

    SyncCallback(ConnectService service, List records) {
        this.service = service;
        this.records = records;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(ResponseWrapper<String> result) {
        // Only head code 1 counts as success. On failure the records are neither saved nor kept by
        // this callback.
        if (result.head.code == 1) {
            Logger.info("ConnectService", "同步完成");
            service.connectState = 12;
            for (Map.Entry<String, ConnectService.ConnectListener> entry : service.connectListeners.entrySet()) {
                entry.getValue().onStateChanged(service.connectState, service.getConnectedDevice());
            }

            service.sendBroadcast(new Intent("refresh_manager_sugar"));
            //保存到本地
            MachineSugarDataDao.getInstance(service.context).saveAll(UserPrefs.getInstance(service.context).getUserId(), records);
        } else {
            Logger.info("ConnectService", "同步失败");
            service.connectState = 13;
            for (Map.Entry<String, ConnectService.ConnectListener> entry : service.connectListeners.entrySet()) {
                entry.getValue().onStateChanged(service.connectState, service.getConnectedDevice());
            }
        }
    }
}
