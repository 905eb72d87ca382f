/*
 * Runnable that the GATT callback posts when the device sends a notification. The new value is
 * logged in hex and then parsed by ConnectService on the handler's thread instead of the Bluetooth
 * callback thread.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothGattCharacteristic;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.machine.yicheng.ble.HexUtil;

/**
 * @className CharacteristicChangedTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class CharacteristicChangedTask implements Runnable {
    final GattCallback gattCallback;
    final BluetoothGattCharacteristic characteristic;

    CharacteristicChangedTask(GattCallback gattCallback, BluetoothGattCharacteristic characteristic) {
        this.gattCallback = gattCallback;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        Logger.error("ConnectService", "onCharacteristicChanged" + characteristic.getUuid() + "  "+HexUtil.toHexString(characteristic.getValue(), true));
        // Unlike the read task, this one checks no status, so every notification is handed to
        // handleCharacteristic.
        ConnectService.handleCharacteristic(gattCallback.service, characteristic);
    }
}
