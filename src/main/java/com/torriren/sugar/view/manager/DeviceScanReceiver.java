/*
 * Broadcast receiver for Bluetooth discovery and bonding events; it chooses a meter and starts the
 * connection on its BluetoothSugarView owner. The start and finish of discovery show and hide the
 * loading indicator. Each found device's address goes into deviceArray. A device that
 * isTargetDevice accepts, or whose address begins with 12:34:56, cancels discovery, is stored in
 * mbtDevice and is connected. If discovery ends with no device chosen, the collected addresses are
 * matched by name against deviceName as a fallback, and bond changes only show toasts.
 */
package com.torriren.sugar.view.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.torriren.sugar.framework.util.ToastUtil;

/**
 * 蓝牙设备扫描广播接收器
 */
class DeviceScanReceiver extends BroadcastReceiver {
    final BluetoothSugarView owner;

    DeviceScanReceiver(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            owner.showLoading("正在查找");
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            owner.hideLoading();
            // The fallback runs only when no device was picked during discovery; the first
            // collected address whose device name appears in deviceName is used.
            if (owner.mbtDevice == null) {
                for (String addr : owner.deviceArray) {
                    BluetoothDevice device = owner.mbtAdapter.getRemoteDevice(addr);
                    if (device != null && owner.deviceName.contains(device.getName())) {
                        // deviceIndex is one-based: a name at list position 0 gives 1.
                        owner.deviceIndex = owner.deviceName.indexOf(device.getName()) + 1;
                        owner.mbtDevice = device;
                        owner.connectBluetooth();
                        break;
                    }
                }
                if (owner.mbtDevice == null) {
                    ToastUtil.getInstance().showShort("未找到设备，请重新搜索.");
                    owner.hideLoading();
                    owner.sleepMillis(500);
                }
            }
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            Log.e(owner.TAG, "--- ACTION_FOUND start ---");
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.v(owner.TAG, "### BT BluetoothDevice.ACTION_FOUND ##");
            Log.v(owner.TAG, "Name : " + device.getName() + " Address: " + device.getAddress());
            Log.e(owner.TAG, "  isNeededDevice(btDevice) is " + owner.isTargetDevice(device));
            // Every found address is recorded, including non-target ones, so the fallback at
            // discovery end can try them later.
            owner.deviceArray.add(device.getAddress());
            if (owner.isTargetDevice(device)) {
                owner.cancelDiscovery();
                // 如果没有存MAC地址则存一下
                if (device.getAddress() != owner.deviceAddress) {
                    Message msg = owner.socketHandler.obtainMessage(6169, device.getAddress());
                    owner.socketHandler.sendMessage(msg);
                }
                Log.v(owner.TAG, "Name : " + device.getName() + " Address: " + device.getAddress());
                owner.mbtDevice = device;
                owner.connectBluetooth();
                owner.showLoading("开始连接");
            } else {
                String mac = device.getAddress();
                // Non-target devices are still accepted when the first 8 characters of the address
                // equal 12:34:56; this path connects without showing the connecting indicator.
                String pre_mac = mac.substring(0, 8);
                Log.i("mac/pre_mac", mac + "/" + pre_mac);
                if (pre_mac != null && !"".equals(pre_mac) && "12:34:56".equals(pre_mac)) {
                    owner.cancelDiscovery();
                    if (device.getAddress() != owner.deviceAddress) {
                        Message msg = owner.socketHandler.obtainMessage(6169, device.getAddress());
                        owner.socketHandler.sendMessage(msg);
                    }
                    Log.v(owner.TAG, "Name : " + device.getName() + " Address: " + device.getAddress());
                    owner.mbtDevice = device;
                    owner.connectBluetooth();
                }
            }
            Log.e(owner.TAG, "--- ACTION_FOUND end ---");
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            Log.v(owner.TAG, "### BT ACTION_BOND_STATE_CHANGED 配对##");
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only the bonding and bonded states give feedback; every other state is ignored.
            switch (device.getBondState()) {
                case BluetoothDevice.BOND_BONDING:
                    ToastUtil.getInstance().showShort("正在配对...");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    ToastUtil.getInstance().showShort("完成配对");
                    break;
                default:
                    break;
            }
        }
    }
}
