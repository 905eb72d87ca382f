/*
 * Handler that, on any message, saves the service's current readings list through
 * saveReadingsNormal.
 */
package com.torriren.sugar.view.machine.smt;

import android.os.Handler;
import android.os.Message;

/**
 * @description 收到消息后保存读数
 *
 */
class THserviceHandler extends Handler {
    final THservice service;

    THserviceHandler(THservice service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        this.service.saveReadingsNormal(this.service.readings);
    }
}
