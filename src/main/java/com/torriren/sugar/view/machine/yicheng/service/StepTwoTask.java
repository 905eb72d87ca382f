package com.torriren.sugar.view.machine.yicheng.service;

/**
 * @className StepTwoTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class StepTwoTask implements Runnable {

    final ConnectService service;

    StepTwoTask(ConnectService service) {
        this.service = service;
    }

    /**
     * Sends the step-two command, then schedules a time sync on the same handler 500 ms later.
     */
    @Override
    public void run() {
        service.setCommandState(service.stepTwoCommand, true);
        service.sendCommand(service.stepTwoCommand);
        service.handler.postDelayed(new SyncTimeTask(this), 500);
    }
}
