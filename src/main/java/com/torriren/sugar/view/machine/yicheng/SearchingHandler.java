/*
 * Handler whose every message, whatever its what code, makes the searching activity's connect
 * service start a scan; a message only acts as a trigger or a delay.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.os.Handler;
import android.os.Message;

/**
 * @className SearchingHandler
 * @packageName com.torriren.sugar.view.machine.yicheng
 * @description 蓝牙搜索页面的消息处理类
 */

class SearchingHandler extends Handler {

    final YiChengDeviceSearchingActivity activity;

    SearchingHandler(YiChengDeviceSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The activity's connectService is read each time a message is handled, not when the
        // handler is built.
        activity.connectService.startSearch();
    }
}
