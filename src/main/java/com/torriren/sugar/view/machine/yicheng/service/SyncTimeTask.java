/*
 * Runnable posted by StepTwoTask 500 ms after the step-two command. It only calls syncTime on the
 * parent task's service and logs that the sync was sent.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import com.torriren.sugar.framework.util.Logger;

/**
 * @className SyncTimeTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class SyncTimeTask implements Runnable {

    final StepTwoTask parent;

    SyncTimeTask(StepTwoTask stepTwoTask) {
        this.parent = stepTwoTask;
    }

    @Override
    public void run() {
        parent.service.syncTime();
        Logger.error("发送：", "同步时间1");
    }
}
