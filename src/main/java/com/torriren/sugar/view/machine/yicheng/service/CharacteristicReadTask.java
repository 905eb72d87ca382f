/*
 * Runnable that carries a characteristic read result from the GATT callback to the service
 * handler. It logs the UUID and the hex value, and it hands the characteristic to ConnectService
 * only when the read status is GATT_SUCCESS.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.machine.yicheng.ble.HexUtil;

/**
 * @className CharacteristicReadTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class CharacteristicReadTask implements Runnable {

    final GattCallback gattCallback;
    final BluetoothGattCharacteristic characteristic;
    final int status;

    CharacteristicReadTask(GattCallback gattCallback, BluetoothGattCharacteristic characteristic, int status) {
        this.gattCallback = gattCallback;
        this.characteristic = characteristic;
        this.status = status;
    }

    @Override
    public void run() {
        Logger.error("ConnectService", "onCharacteristicRead" + characteristic.getUuid() + characteristic.getUuid()+"  "+HexUtil.toHexString(characteristic.getValue(), true));
        Logger.error("打印：", "" + characteristic.getValue());
        // Failed reads are logged above but otherwise dropped: no listener is told, and no retry
        // is made.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            ConnectService.handleCharacteristic(gattCallback.service, characteristic);
        }
    }
}
