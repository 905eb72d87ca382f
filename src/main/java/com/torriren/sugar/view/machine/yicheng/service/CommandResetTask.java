/*
 * Runnable that flags the service's reset command through setCommandState and then sends that
 * command, in that order, on the thread that runs it.
 */
package com.torriren.sugar.view.machine.yicheng.service;

/**
 * @className CommandResetTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class CommandResetTask implements Runnable {

    final ConnectService service;

    CommandResetTask(ConnectService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.setCommandState(service.resetCommand, true);
        service.sendCommand(service.resetCommand);
    }
}
