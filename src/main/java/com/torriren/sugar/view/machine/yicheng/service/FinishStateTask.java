/*
 * Runnable posted by PrepareWriteTask 500 ms after it sends the prepare command. It sets state 9
 * on the parent's service and reports it to every listener, without looking at any reply from the
 * device.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import java.util.Map;

/**
 * @className FinishStateTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class FinishStateTask implements Runnable {

    final PrepareWriteTask parent;

    FinishStateTask(PrepareWriteTask prepareWriteTask) {
        this.parent = prepareWriteTask;
    }

    @Override
    public void run() {
        parent.service.connectState = 9;
        for (Map.Entry<String, ConnectService.ConnectListener> entry : parent.service.connectListeners.entrySet()) {
            entry.getValue().onStateChanged(parent.service.connectState, parent.service.getConnectedDevice());
        }
    }
}
