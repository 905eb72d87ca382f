/*
 * Timer task that checks whether THservice received data since the last run. If none arrived, it
 * asks the service to reload records starting from its current electricIndex. In both cases it
 * clears the received flag so the next period starts fresh.
 */
package com.torriren.sugar.view.machine.smt;

import java.util.TimerTask;

import com.torriren.sugar.framework.util.Logger;

/**
 * @description 检测数据接收是否正常的任务
 *
 */
class THserviceDataCheckTask extends TimerTask {
    final THservice service;

    THserviceDataCheckTask(THservice service) {
        this.service = service;
    }

    @Override
    public void run() {
        Logger.error("THService", "@TRACE-->> 时间到！");
        if (this.service.electricReceived) {
            Logger.error("THService", "@TRACE-->> 接收数据正常");
        } else {
            Logger.error("THService", "@TRACE-->> 接收数据不正常，主动获取");
            service.loadRecordsFromIndex(this.service.electricIndex);
        }
        // Cleared after every check, so each period must see new data of its own to count as
        // normal.
        this.service.electricReceived = false;
    }
}
