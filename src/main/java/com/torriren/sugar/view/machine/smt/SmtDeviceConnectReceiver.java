/*
 * Broadcast receiver for the device connect screen that reacts to THservice actions by name.
 * Connect success marks the activity as detecting. Start-monitor success stops the countdown and
 * saves the device info. Start-monitor failure stops it and broadcasts a manual disconnect. Auto
 * disconnect stops it. Manual disconnect posts a delayed message to the activity's handler.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmtDeviceConnectReceiver extends BroadcastReceiver {
    final SmtDeviceConnectActivity activity;

    SmtDeviceConnectReceiver(SmtDeviceConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("THservice.ACTION_CONNECT_SUCESS".equals(action)) {
            activity.detecting = true;
        } else if ("THservice.ACTION_STARTMONITOR_SUCCEED".equals(action)) {
            System.out.println("收到startmonitor成功的广播");
            // The timer may not exist yet, so it is cancelled and the state text updated only when
            // it is set.
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.setRefreshState(false, "设备开启成功！（跳转到极化页面）");
            }
            // Runs even when there is no timer, so the device is saved whenever monitoring starts.
            activity.saveDeviceInfo(activity.deviceName, activity.deviceAddress, activity.sensorNumber);
        } else if ("THservice.ACTION_STARTMONITOR_FAILURE".equals(action)) {

            if (activity.timer != null) {
                activity.timer.cancel();
                activity.setRefreshState(false, "设备开启失败，请重新搜索设备（1秒后返回添加设备页面）");
            }
            // THserviceReceiver handles "disconnect_sm_hand" by calling THservice.disconnect().
            activity.sendBroadcast(new Intent("disconnect_sm_hand"));
        } else if ("THservice.ACTION_DISCONNECT_AUTO".equals(action)) {

            if (activity.timer != null) {
                activity.timer.cancel();
                activity.setRefreshState(false, "设备开启失败，请重新搜索设备（1秒后返回添加设备页面）");
            }
        } else if ("THservice.ACTION_CONNECT_SUCESS".equals(action)) {
            activity.hideLoading();
            activity.showToast("设备连接成功");
        } else if ("THservice.ACTION_DISCONNECT_MANUAL".equals(action)) {
            // Delayed by 1000 ms so the user sees the current state for a second before the
            // handler acts.
            activity.handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
