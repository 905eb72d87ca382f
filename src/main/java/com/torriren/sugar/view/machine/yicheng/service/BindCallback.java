/*
 * Handles the server reply to the device bind request that ConnectHandler sends. On success it
 * stores the returned serial code locally, shows a toast and calls onBindSuccess on every
 * registered listener. Any other outcome goes to all listeners through onError. The listeners and
 * the context are reached through the handler's service, so the callback depends on that service
 * for its whole life.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.Map;

/**
 * @className BindCallback
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class BindCallback implements ResponseCallback<DeviceDataBean> {

    final ConnectHandler handler;

    BindCallback(ConnectHandler connectHandler) {
        this.handler = connectHandler;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(ResponseWrapper<DeviceDataBean> result) {
        // A head code of 1 means only that the request went through; whether the bind worked is
        // then read from the data status.
        if (result.head.code == 1) {//请求成功
            // Status 0 is the only bind success. Any other status still passes the head code,
            // which is 1 here, to onError, together with a generic bind-error string.
            if (result.data.getStatus() == 0) {
                //本地缓存起来
                UserPrefs.getInstance(handler.service.context).setBindedDeviceAddress(result.data.getSnCode());
                Logger.info("ConnectService", "绑定成功" + result.data.getSnCode());
                ToastUtil.getInstance().showResId(R.string.machine_bind_suc);
                // The listener map can be empty, in which case only the toast and the local save
                // show that the bind worked.
                for (Map.Entry<String, ConnectService.ConnectListener> entry : handler.service.connectListeners.entrySet()) {
                    entry.getValue().onBindSuccess();
                }

            } else {
                for (Map.Entry<String, ConnectService.ConnectListener> entry : handler.service.connectListeners.entrySet()) {
                    entry.getValue().onError(result.head.code,
                            handler.service.context.getString(R.string.machine_bind_error));
                }
            }
        } else {
            // On a request failure, the server's own code and message are passed on unchanged to
            // each listener.
            for (Map.Entry<String, ConnectService.ConnectListener> entry : handler.service.connectListeners.entrySet()) {
                entry.getValue().onError(result.head.code, result.head.message);
            }
        }
    }
}
