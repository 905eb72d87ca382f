/*
 * Drives the blood pressure device search from system Bluetooth broadcasts, reading and writing
 * state on the parent PressureTestView. Discovery start shows a loading message. Each found device
 * is logged and its address remembered in scannedAddresses; one that isTargetDevice accepts or
 * whose address prefix matches stops discovery, becomes targetDevice and is connected. When
 * discovery finishes with no target, the remembered addresses are tried again by name, and bond
 * state changes are reported as toasts. The action checks are separate ifs, but an intent carries
 * one action, so at most one branch runs.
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

class BluetoothStateReceiver extends BroadcastReceiver {
    final PressureTestView parent;

    BluetoothStateReceiver(PressureTestView pressureTestView) {
        super();
        this.parent = pressureTestView;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append("-------paramIntent.getAction()----->>>");
        sb.append(intent.getAction());
        System.out.println(sb.toString());
        // Discovery start only changes the loading text; scannedAddresses is not cleared in this
        // branch.
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction())) {
            this.parent.showLoading("正在查找");
            System.out.println("------------showDialog2:::------->>>");
            Log.v(this.parent.logTag, "### BT ACTION_DISCOVERY_STARTED ##");
        }
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            Log.i(this.parent.logTag, "--- ACTION_FOUND start ---");
            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Without a device extra the found event only logs its start and end lines.
            if (bluetoothDevice != null) {
                Log.i(this.parent.logTag, "Name : " + bluetoothDevice.getName() + " Address: " + bluetoothDevice.getAddress());
                String logTag = this.parent.logTag;
                StringBuilder checkLog = new StringBuilder();
                checkLog.append("  isNeededDevice(btDevice) is ");
                checkLog.append(this.parent.isTargetDevice(bluetoothDevice));
                Log.i(logTag, checkLog.toString());
                // Every found device's address is recorded, matched or not, so the
                // discovery-finished branch can look it up by name later.
                this.parent.scannedAddresses.add(bluetoothDevice.getAddress());
                if (this.parent.isTargetDevice(bluetoothDevice)) {
                    // Discovery is cancelled before connecting to the chosen device.
                    this.parent.cancelDiscoveryIfRunning();
                    if (bluetoothDevice.getAddress() != this.parent.deviceAddress) {
                        Message obtainMessage = this.parent.uiHandler.obtainMessage(6169, bluetoothDevice.getAddress());
                        this.parent.uiHandler.sendMessage(obtainMessage);
                    }
                    Log.i(this.parent.logTag, "Name : " + bluetoothDevice.getName() + " Address: " + bluetoothDevice.getAddress());
                    BluetoothAdapter bluetoothAdapter = this.parent.bluetoothAdapter;
                    String address = bluetoothDevice.getAddress();
                    // targetDevice is fetched again from the adapter by address rather than taken
                    // from the intent; its being non-null is what tells the finished branch that a
                    // device was already chosen.
                    this.parent.targetDevice = bluetoothAdapter.getRemoteDevice(address);
                    this.parent.connectDevice();
                    this.parent.showLoading("开始连接");
                } else {
                    String macAddress = bluetoothDevice.getAddress();
                    // The first eight characters of the colon-separated address are the first
                    // three octets and the two colons between them.
                    String substring = macAddress.substring(0, 8);
                    Log.i("mac/pre_mac", macAddress + "/" + substring);
                    // Fall back to matching the blood pressure monitor by its MAC prefix
                    if (substring != null && "" != substring && "00:19:5D".equals(substring)) {
                        this.parent.cancelDiscoveryIfRunning();
                        if (bluetoothDevice.getAddress() != this.parent.deviceAddress) {
                            Message obtainMessage = this.parent.uiHandler.obtainMessage(6169, bluetoothDevice.getAddress());
                            this.parent.uiHandler.sendMessage(obtainMessage);
                        }
                        Log.i(this.parent.logTag, "Name : " + bluetoothDevice.getName() + " Address: " + bluetoothDevice.getAddress());
                        BluetoothAdapter bluetoothAdapter = this.parent.bluetoothAdapter;
                        String address = bluetoothDevice.getAddress();
                        this.parent.targetDevice = bluetoothAdapter.getRemoteDevice(address);
                        this.parent.connectDevice();
                        // Unlike the isTargetDevice path, this prefix path also shows a
                        // found-device toast before the loading message.
                        ToastUtil.getInstance().showShort("找到血压设备，正在连接...");
                        this.parent.showLoading("开始连接");
                    }
                }
            }
            Log.i(this.parent.logTag, "--- ACTION_FOUND end ---");
        }
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
            Log.v(this.parent.logTag, "### BT ACTION_DISCOVERY_FINISHED ##");
            // The fallback runs only when neither match path set targetDevice during the scan.
            if (this.parent.targetDevice == null) {
                // Addresses are tried in scannedAddresses order; the first whose current name
                // equals deviceNamePrefix exactly is connected and the loop stops, and a null name
                // never matches.
                for (String scannedAddress : this.parent.scannedAddresses) {
                    BluetoothDevice remoteDevice = this.parent.bluetoothAdapter.getRemoteDevice(scannedAddress);
                    if (remoteDevice != null && this.parent.deviceNamePrefix.equals(remoteDevice.getName())) {
                        this.parent.targetDevice = remoteDevice;
                        this.parent.connectDevice();
                        break;
                    }
                }
                // Still null after the loop means neither the scan nor the name lookup found the
                // device, so the user is told and loading is hidden.
                if (this.parent.targetDevice == null) {
                    ToastUtil.getInstance().showShort("未找到设备，请重新搜索.");
                    this.parent.hideLoading();
                }
            }
        }
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            Log.v(this.parent.logTag, "### BT ACTION_BOND_STATE_CHANGED 配对##");
            int bondState = ((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)).getBondState();
            // BOND_NONE shows nothing.
            if (bondState == BluetoothDevice.BOND_BONDING) {
                ToastUtil.getInstance().showShort("正在配对...");
            } else if (bondState == BluetoothDevice.BOND_BONDED) {
                ToastUtil.getInstance().showShort("完成配对");
            }
        }
    }
}
