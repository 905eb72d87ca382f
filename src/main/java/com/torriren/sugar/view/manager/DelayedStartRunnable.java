/*
 * Runnable that calls loadEatTime on its BluetoothSugarView owner on whichever thread runs it.
 */
package com.torriren.sugar.view.manager;

/**
 * 执行时加载饮食时间的 Runnable
 */
class DelayedStartRunnable implements Runnable {
    final BluetoothSugarView owner;

    DelayedStartRunnable(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void run() {
        owner.loadEatTime();
    }
}
