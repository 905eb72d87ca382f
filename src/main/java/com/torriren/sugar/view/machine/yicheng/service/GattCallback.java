/*
 * Receives GATT events from the Bluetooth stack and posts each one to the service handler as a
 * Runnable, so every reaction runs on the handler's thread in arrival order. Connection changes go
 * to ConnectionStateTask and discovery goes to ServicesDiscoveredTask; reads, notifications and
 * write confirmations each go to their own task. Only the discovery task gets the gatt argument;
 * the read-back and connection tasks use the service's own bluetoothGatt.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import com.torriren.sugar.framework.util.Logger;

/**
 * @className GattCallback
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class GattCallback extends BluetoothGattCallback {

    final ConnectService service;

    GattCallback(ConnectService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        // status is logged but not forwarded, so a disconnect with an error status is handled the
        // same way as a normal one.
        Logger.error("ConnectService", "BleGattCallback：onConnectionStateChange" + " \nstatus: " + status
                + "\nnewState: " + newState + "\ncurrentThread: "
                + Thread.currentThread().getId());
        service.handler.post(new ConnectionStateTask(this, newState));
    }

    // New services discovered
    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        // The status is passed along; ServicesDiscoveredTask acts only when it is GATT_SUCCESS.
        service.handler.post(new ServicesDiscoveredTask(this, status, gatt));
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt gatt,
                                     final BluetoothGattCharacteristic characteristic, final int status) {

        // The read status travels with the task, which drops failed reads.
        service.handler.post(new CharacteristicReadTask(this, characteristic, status));
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt,
                                        final BluetoothGattCharacteristic characteristic) {
        service.handler.post(new CharacteristicChangedTask(this, characteristic));
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
        // The write status is not checked, so a read-back task is posted for every write callback.
        super.onCharacteristicWrite(gatt, characteristic, status);
        service.handler.post(new CharacteristicWriteTask(this, characteristic));
    }
}
