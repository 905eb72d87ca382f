/*
 * Reacts to Bluetooth and service broadcasts for the device list screen by updating its flags,
 * timers and status text. A connect-success broadcast stops both timers and, if a device was
 * selected, swaps this screen for the connect screen. A manual disconnect during an attempt
 * retries while scan time remains; otherwise it ends the scan. The connecting flag decides which
 * disconnect path runs: one broadcast sets it and a manual disconnect clears it.
 */
package com.torriren.sugar.view.machine.smt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmtDeviceStateReceiver extends BroadcastReceiver {
    final SmtDevicesListActivity activity;

    SmtDeviceStateReceiver(SmtDevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

            activity.showToast("蓝牙开始监测");
            System.out.println("蓝牙开始监测");

        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(
                action)) {

        } else if ("Thservice.ACTION_BLUETOOTH_SUCCEED".equals(action)) {

            // Marks an attempt as under way, so the next manual-disconnect broadcast is handled as
            // a retryable drop.
            activity.connecting = true;

        } else if ("THservice.ACTION_CONNECT_SUCESS".equals(action)) {
            activity.cancelScanTimer();
            activity.cancelAuthTimer();
            // authState 1 and retryCount 1 record success; SmtConnectTimeoutHandler takes no
            // action for retryCount 1, so its countdown stops.
            activity.authState = 1;
            activity.retryCount = 1;
            // An empty selectedName means no device was picked, so the screen stays. finish comes
            // before the launch so this screen leaves the back stack.
            if (!"".equals(activity.selectedName)) {
                activity.finish();
                Intent intent1 = new Intent(activity, SmtDeviceConnectActivity.class);
                intent1.putExtra("deviceName", activity.selectedName);
                intent1.putExtra("deviceAddress", activity.selectedAddress);
                activity.startActivityThrottled(intent1);
            }

        } else if ("THservice.ACTION_GETAUTH_FAILURE".equals(action)) {
            activity.authState = 2;
            activity.retryCount = 2;
            // The delay is the seconds left beyond 60; e.g. 90 remaining posts message 0 after
            // 30000 ms. At 60 or fewer nothing is posted.
            if (activity.scanSeconds > 60) {
                activity.uiHandler.sendEmptyMessageDelayed(0, (activity.scanSeconds - 60) * 1000);
            }
        } else if ("THservice.ACTION_DISCONNECT_AUTO".equals(action)) {
            System.out.println("收到自动断开连接广播");
            activity.cancelScanTimer();
            // Only when the screen was opened from "sm_line_main" does an automatic disconnect
            // post to stateHandler and broadcast "disconnect_sm_hand".
            if ("sm_line_main".equals(activity.fromPage)) {
                activity.stateHandler.sendEmptyMessage(0);
                activity.sendBroadcast(new Intent("disconnect_sm_hand"));
            }

        } else if ("THservice.ACTION_DISCONNECT_MANUAL".equals(action)) {
            System.out.println("收到手动断开连接广播");
            System.out.println("from_page:::" + activity.fromPage);
            // The flag is cleared first, so a second manual disconnect during the retry takes the
            // else branch. A retry restarts the auth timer and reconnects to the same address and
            // name, but only while scanSeconds is above 0.
            if (activity.connecting) {
                activity.connecting = false;
                if (activity.scanSeconds > 0) {
                    activity.cancelAuthTimer();
                    activity.startAuthTimer();
                    activity.connectDevice(activity.selectedAddress, activity.selectedName);
                }
            } else {
                activity.cancelScanTimer();
                if ("sm_line_main".equals(activity.fromPage)) {
                    activity.stateHandler.sendEmptyMessage(0);
                }

            }
            // This runs on both branches, so the failure text shows even while a retry is under
            // way.
            activity.setRefreshVisible(false);
            activity.remindText.setText("连接失败");
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            System.out.println("收到搜到设备广播");
        } else if ("com.".concat(".bsk.sugar.sm.bluetooth.le.ACTION_GATT_CONNECTED").equals
                (action)) {
            activity.onGattConnected();
            System.out.println(
                    "蓝牙连接成功" +
                            "SmtDevicesListActivity:::BluetoothLeService"
                            + ".ACTION_GATT_CONNECTED");
            // Once the GATT link is up, authorization is requested by broadcasting "get_auth".
            Intent intent1 = new Intent();
            intent1.setAction("get_auth");
            context.sendBroadcast(intent1);

        }
    }
}
