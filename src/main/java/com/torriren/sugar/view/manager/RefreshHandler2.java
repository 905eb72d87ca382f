/*
 * Handler that ignores message contents and calls startBluetooth on its owner for every message it
 * receives.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;

/**
 * 收到任意消息时启动蓝牙
 */
class RefreshHandler2 extends Handler {
    final BluetoothSugarView owner;

    RefreshHandler2(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.startBluetooth();
    }
}
