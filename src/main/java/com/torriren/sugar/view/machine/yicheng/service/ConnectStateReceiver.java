/*
 * Receiver bound to the service that reacts to system Bluetooth broadcasts. Bond state changes are
 * only logged. Adapter state changes drive the service: it starts a search once the adapter is on,
 * and it closes the GATT and reports state 0 to every listener once the adapter is off. The
 * turning-on and turning-off steps are only logged.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.framework.util.Logger;

import java.util.Map;

/**
 * @className ConnectStateReceiver
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class ConnectStateReceiver extends BroadcastReceiver {

    final ConnectService service;

    ConnectStateReceiver(ConnectService service) {
        this.service = service;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("ConnectService", "action=" + action);
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) { //状态改变的广播
            // getBondState asks the device for its state at handling time instead of reading the
            // EXTRA_BOND_STATE value carried by the broadcast.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);//改变的设备
            int bondState = device.getBondState();//获取设备的绑定状态
            switch (bondState) {
                case BluetoothDevice.BOND_NONE://取消配对
                    Logger.info("ConnectService", "取消配对");
                    break;
                case BluetoothDevice.BOND_BONDING://正在配对
                    Logger.info("ConnectService", "正在配对......");
                    break;
                case BluetoothDevice.BOND_BONDED://完成配对
                    Logger.info("ConnectService", "完成配对");
                    break;
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {//状态改变的广播
            // ERROR is the fallback when the extra is missing. It matches no case, so such an
            // intent has no effect.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (blueState) {
                // Both on-states share a case and are then split by the if, so a search starts
                // only once the adapter reports STATE_ON and can be used.
                case BluetoothAdapter.STATE_TURNING_ON://正在打开
                case BluetoothAdapter.STATE_ON://蓝牙已打开
                    if (blueState == BluetoothAdapter.STATE_ON) {
                        Logger.info("ConnectService", "开启蓝牙");
                        service.startSearch();
                    } else {
                        Logger.info("ConnectService", "正在打开蓝牙");
                    }
                    break;
                case BluetoothAdapter.STATE_OFF://蓝牙已关闭
                case BluetoothAdapter.STATE_TURNING_OFF://正在关闭
                    if (blueState == BluetoothAdapter.STATE_OFF) { //蓝牙已关闭
                        // closeGatt runs before listeners hear state 0, so the GATT is already
                        // closed during their callbacks.
                        service.closeGatt();
                        service.connectState = 0;
                        for (Map.Entry<String, ConnectService.ConnectListener> entry : service.connectListeners.entrySet()) {
                            entry.getValue().onStateChanged(service.connectState,
                                    service.getConnectedDevice());
                        }
                    } else {
                        Logger.info("ConnectService", "正在关闭蓝牙");
                    }
                    break;
            }
        }
    }
}
