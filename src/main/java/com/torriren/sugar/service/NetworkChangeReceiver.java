/*
 * Runs on each registered connectivity broadcast: if the network is available and the user is not
 * a guest, it uploads pending data through the status service and, outside test mode, broadcasts
 * START_LOGIN_HUAN_XIN; guests get no upload.
 */
package com.torriren.sugar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.framework.util.NetworkUtil;

/**
 * 监听网络变化，有网时上传数据
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final NetworkStatusService service;

    NetworkChangeReceiver(NetworkStatusService networkStatusService) {
        super();
        service = networkStatusService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isNetworkAvailable(service.context))         {
            Log.e(service.tag, "网络变化了== 有网");
            if (!service.userInfo.isGuest()) {
                service.uploadPendingData();
                if (!AppConfig.isTestMode) {
                    service.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                }
            }
        } else {
            // Without a network nothing is queued or retried here; only a log line is written.
            Log.e(service.tag, "网络变化了==没有网");
        }
    }
}
