/*
 * Runnable that flags and sends the service's prepare command, then schedules FinishStateTask 500
 * ms later to report state 9, whether or not the device has answered.
 */
package com.torriren.sugar.view.machine.yicheng.service;

/**
 * @className PrepareWriteTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class PrepareWriteTask implements Runnable {

    final ConnectService service;

    PrepareWriteTask(ConnectService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.setCommandState(service.prepareCommand, true);
        service.sendCommand(service.prepareCommand);
        service.handler.postDelayed(new FinishStateTask(this), 500);
    }
}
