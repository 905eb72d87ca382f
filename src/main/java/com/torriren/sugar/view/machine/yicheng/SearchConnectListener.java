/*
 * Turns ConnectService callbacks into updates of YiChengDeviceSearchingActivity: the status text,
 * the search button, the list's visibility and each row's enable and status flags. Failure,
 * timeout and Bluetooth-off states hide the list and show the search button, while found devices
 * show the list and are added once per address. Several branches reset every row to enabled with
 * status 0, which undoes the marking done by DeviceSelectListener. A bind success replaces this
 * screen with YiChengDeviceActivity. An error disconnects, shows the list again and opens a
 * one-button dialog. The searching state and onError post handler message 0 one second later, and
 * states 0 and 1 remove it.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.YiChengDevice;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

/** 获取硬件状态变化并更新设备列表页面 */
class SearchConnectListener implements ConnectService.ConnectListener {
    final YiChengDeviceSearchingActivity activity;

    SearchConnectListener(YiChengDeviceSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int status, BluetoothDevice device) {
        switch (status) {
            case -2:
            // Connect failure (-2) and connect timeout (7) are handled the same way: the list is
            // hidden and the user must search again with the button.
            case 7: {// 连接失败
                ((TextView) activity.findViewById(R.id.tv_status)).setText(activity.getString(R.string.yicheng_device_connect_error));
                activity.findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                for (YiChengDevice device1 : activity.adapter.getDevices()) {
                    device1.setEnable(true);
                    device1.setStatus(0);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 5: {// 搜索超时
                ((TextView) activity.findViewById(R.id.tv_status)).setText(activity.getString(R.string.bluetooth_searching_timeout));
                activity.findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                for (YiChengDevice device1 : activity.adapter.getDevices()) {
                    device1.setEnable(true);
                    device1.setStatus(0);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 2: {// 搜索中
                ((TextView) activity.findViewById(R.id.tv_status)).setText(activity.getString(R.string.bluetooth_searching));
                // Posts message 0 to the activity's handler one second from now. States 0 and 1
                // cancel it with removeMessages(0), and so does onDestroy.
                activity.handler.sendEmptyMessageDelayed(0, 1000);
                // Rows are re-enabled so a row left disabled by an earlier tap can be tapped again
                // during the new search.
                for (YiChengDevice device1 : activity.adapter.getDevices()) {
                    device1.setEnable(true);
                    device1.setStatus(0);
                }
                activity.adapter.notifyDataSetChanged();


                break;
            }
            case 0:
            case 1: {
                // Cancels any message 0 still pending from the searching state or from onError.
                activity.handler.removeMessages(0);
                activity.findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
                for (YiChengDevice device1 : activity.adapter.getDevices()) {
                    device1.setEnable(true);
                    device1.setStatus(0);
                }
                activity.adapter.notifyDataSetChanged();
                activity.listView.setVisibility(View.GONE);
                if(status == 0){
                    // 未开启蓝牙
                    ((TextView) activity.findViewById(R.id.tv_status)).setText(activity.getString(R.string.bluetooth_not_open));
                    // Launched only while resumed, so a screen in the background doesn't start the
                    // system dialog; 10002 is the code onActivityResult checks.
                    if (activity.isResumed()) {
                        Intent enableBtIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        activity.startActivityForResult(enableBtIntent, 10002);
                    }

                }else{
                    ToastUtil.getInstance().showShort(activity.getString(R.string.yicheng_sync_not_tip));
                }

                break;
            }
            case 6: {// 连接中
                // Only the list and text change here; the rows keep the disabled state set by
                // DeviceSelectListener until a later state resets them.
                activity.listView.setVisibility(View.GONE);
                ((TextView) activity.findViewById(R.id.tv_status)).setText(activity.getString(R.string.bluetooth_connectting));
                break;
            }

            default:
                break;
        }
    }
    @Override
    public void onDeviceFound(final BluetoothDevice device) {
        // 扫描到设备

        activity.findViewById(R.id.btn_search).setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.tv_status)).setText(activity.getString(R.string.yicheng_device_list));
        // The row is built before the duplicate check and is discarded if its address is already
        // listed.
        YiChengDevice yiChengDevice = new YiChengDevice();
        yiChengDevice.setStatus(0);
        yiChengDevice.setEnable(true);
        yiChengDevice.setBluetoothDevice(device);
        // b becomes true when any existing row has the same address. For example, a second scan
        // result for one device finds the first row, so the list still holds a single row for it.
        boolean b = false;
        for (YiChengDevice yichengDevice1 : activity.adapter.getDevices()) {
            if(yichengDevice1.getBluetoothDevice().getAddress().equals(device.getAddress())){
                Logger.error("设备存在",device.getAddress());
                b = true;
            }
        }
        if(!b){
            activity.adapter.getDevices().add(yiChengDevice);
        }

        // Called even when nothing was added, so the switch to the visible list is drawn with the
        // current rows.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBindSuccess() {
        // Closes the search screen and opens the device screen, which then shows the saved bound
        // address through its own requestPermissions.
        activity.finishWithAnimation();
        activity.startActivityThrottled(new Intent(activity.activity, YiChengDeviceActivity.class));
    }

    @Override
    public void onError(int status, String errMsg) {
        // 连接失败,断开连接
        activity.connectService.disconnect();
        // Reuses the searching state's delayed message 0 after the failed bind.
        activity.handler.sendEmptyMessageDelayed(0, 1000);
        activity.findViewById(R.id.btn_search).setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.tv_status)).setText(activity.getString(R.string.yicheng_device_list));
        for (YiChengDevice yichengDevice : activity.adapter.getDevices()) {
            yichengDevice.setEnable(true);
            yichengDevice.setStatus(0);
        }
        activity.adapter.notifyDataSetChanged();
        // For status 2 the service's message is replaced by the bind-error string. For any other
        // status, errMsg is shown unchanged.
        if(status == 2){
            errMsg = activity.getString(R.string.yicheng_device_bind_error);
        }
        // No second button text is given, and NoOpConfirmListener ignores the result, so the
        // dialog only informs the user.
        activity.dialogHelper.showDialog(activity.getString(R.string.tip_diaolog_title), errMsg,
                activity.getString(R.string.ensure2), 0, null, new NoOpConfirmListener(this));

    }

    @Override
    public void onProgress(String macssage, long time) {

    }
}
