/*
 * Runnable posted after the stack confirms a characteristic write. It asks the GATT to read that
 * same characteristic back, and the result later arrives through onCharacteristicRead and
 * CharacteristicReadTask.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothGattCharacteristic;

import com.torriren.sugar.framework.util.Logger;

/**
 * @className CharacteristicWriteTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class CharacteristicWriteTask implements Runnable {

    final GattCallback gattCallback;
    final BluetoothGattCharacteristic characteristic;

    CharacteristicWriteTask(GattCallback gattCallback, BluetoothGattCharacteristic characteristic) {
        this.gattCallback = gattCallback;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        // bluetoothGatt is taken from the service when the task runs, not when it was posted.
        gattCallback.service.bluetoothGatt.readCharacteristic(characteristic);
        Logger.error("写入命令", "" + characteristic.getValue().length);
    }
}
