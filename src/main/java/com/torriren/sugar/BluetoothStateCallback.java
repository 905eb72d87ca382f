/*
 * Receives connection events from ConnectService for the home activity and acts only on state
 * changes; progress, error, device-found and bind events do nothing. State 0 asks the user to turn
 * Bluetooth on, but only while the activity is resumed. State 1 shows a short toast, and any other
 * state falls through the switch with no effect.
 */
package com.torriren.sugar;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class BluetoothStateCallback implements ConnectService.ConnectListener {
        final BSKSugarHomeActivity activity;

        BluetoothStateCallback(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgress(String msg, long totalCount) {
        }

        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onStateChanged(int state, BluetoothDevice device) {
            switch (state) {
                case 0:
                    // 只在界面处于前台时请求开启蓝牙
                    if (activity.isResumed()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // The outcome of the enable request comes back to the activity under
                        // request code 10002.
                        activity.startActivityForResult(enableBtIntent, 10002);
                    }
                    break;
                case 1:
                    ToastUtil.getInstance().showShort(activity.getString(R.string.yicheng_sync_not_tip));
                    break;
            }
        }

        @Override
        public void onDeviceFound(BluetoothDevice device) {
        }

        @Override
        public void onBindSuccess() {
        }

    }
