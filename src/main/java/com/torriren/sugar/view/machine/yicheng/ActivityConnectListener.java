/*
 * Passes ConnectService status callbacks on to YiChengDeviceActivity.onConnectStatus and converts
 * the service's codes into the screen's codes. Most codes pass through unchanged. Code 1 shows a
 * toast and is then reported as 0, 8 and 9 both become 8, 3 loses its device, and codes not listed
 * are dropped. Bind success and errors become the screen's own codes 201 and 202. For code 0 the
 * listener also asks the system to turn Bluetooth on.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

/** 获取硬件状态变化并更新页面 */
class ActivityConnectListener implements ConnectService.ConnectListener {
    /**
     * Screen that receives every converted status; all calls go through onConnectStatus.
     */
    final YiChengDeviceActivity activity;

    ActivityConnectListener(YiChengDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int status, BluetoothDevice device) {
        switch (status) {
            case -2: {
                activity.onConnectStatus(-2, device);
                break;
            }
            case 0: {// 蓝牙未开启

                // The enable request is launched only while the screen is resumed, so a screen in
                // the background doesn't start the system dialog. onConnectStatus(0) still runs in
                // both cases. Request code 10002 is the value onActivityResult checks before
                // calling onBluetoothEnabled.
                if (activity.isResumed()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(enableBtIntent, 10002);
                }
                activity.onConnectStatus(0, device);
                break;
            }
            case 1: {
                // Code 1 shows this tip and is then drawn as code 0, so the screen offers the same
                // retry button as when Bluetooth is off.
                ToastUtil.getInstance().showShort(activity.getString(R.string.yicheng_sync_not_tip));
                activity.onConnectStatus(0, device);
                break;
            }
            case 2: {
                activity.onConnectStatus(2, device);
                break;
            }
            case 3: {
                // The device is replaced by null; the searching branch of onConnectStatus doesn't
                // read it.
                activity.onConnectStatus(3, null);
                break;
            }
            case 5: {
                activity.onConnectStatus(5, device);
                break;
            }
            case 6: {
                activity.onConnectStatus(6, device);
                break;
            }
            case 7: {
                activity.onConnectStatus(7, device);
                break;
            }
            // Both codes are drawn as connected, and both get the sync button from the check at
            // the end of onConnectStatus.
            case 8:
            case 9: {
                activity.onConnectStatus(8, device);
                break;
            }
            case 11: {
                activity.onConnectStatus(11, device);
                break;
            }
            case 12: {
                activity.onConnectStatus(12, device);
                break;
            }
            case 13: {
                activity.onConnectStatus(13, device);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBindSuccess() {
        // 201 makes onConnectStatus check the saved bound address again; with none saved, the
        // screen switches to the search screen.
        activity.onConnectStatus(201, null);
    }

    @Override
    public void onError(int status, String errMsg) {

        // The service's status and message are not passed on; 202 takes the same branch as 201.
        activity.onConnectStatus(202, null);
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onProgress(String macssage, long time) {
    }
}
