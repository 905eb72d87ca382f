/*
 * Dispatches integer message codes for the blood glucose screen to its BluetoothSugarView owner:
 * it shows or hides the loading indicator, shows toasts, uploads a reading, restarts discovery, or
 * saves a device address. Failed scans are retried until the counter reaches six, and code 6169
 * carries the address String in obj.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torriren.sugar.framework.util.ToastUtil;


/**
 * 血糖消息处理器：处理连接、测量、数据流相关 Handler 消息
 */
class GlucoseMessageHandler extends Handler {
    /**
     * View whose loading indicator, scan, upload and preferences this handler drives.
     */
    final BluetoothSugarView owner;

    GlucoseMessageHandler(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6162:
                owner.showLoading("等待数据");
                break;
            case 6160:
                // Reads mbtDevice, so code 6160 must only be sent after a device is assigned; a
                // null device throws here.
                ToastUtil.getInstance().showShort("正在连接到血糖设备:" + owner.mbtDevice.getAddress());
                owner.showLoading("正在连接");
                break;
            case 6163:
                ToastUtil.getInstance().showShort("您的手机与Glucose设备不在同一频段，连接失败");
                break;
            case 6166:
                owner.hideLoading();
                ToastUtil.getInstance().showShort("数据流建立失败，请重新连接");
                break;
            // A receive error here hides loading but does not cancel the read thread.
            case 6164:
                owner.hideLoading();
                ToastUtil.getInstance().showShort("数据接收未成功,请重新建立连接！");
                break;
            case 6165:
                owner.hideLoading();
                break;
            // Loading is hidden first, then the reading is uploaded.
            case 6167:
                owner.hideLoading();
                ToastUtil.getInstance().showShort("接收完成，准备上传");
                owner.uploadBloodSugar();
                break;
            case 6177:
                ToastUtil.getInstance().showShort("接收数据错误，请重新连接！");
                break;
            case 6168:
                ToastUtil.getInstance().showShort("请滴血！");
                break;
            case 6176:
                owner.showLoading("等待数据");
                break;
            case 6161:
                // With deviceFound set, discovery restarts at once and the retry counter is left
                // unchanged.
                if (owner.deviceFound) {
                    ToastUtil.getInstance().showShort("未找到上次配对的设备，重新开始扫描.");
                    owner.startDiscovery();
                    return;
                }
                // Static counter, separate from the blood pressure screen's, shared by all
                // instances of this view.
                BluetoothSugarView.scanAttempt++;
                Log.e("search_number_glucose", BluetoothSugarView.scanAttempt + "");
                // Counter values 1 to 5 restart discovery. Reaching 6 resets the counter to 0,
                // reports failure and hides loading.
                if (BluetoothSugarView.scanAttempt == 6) {
                    BluetoothSugarView.scanAttempt = 0;
                    ToastUtil.getInstance().showShort("与血糖设备连接失败， 请重新连接");
                    owner.hideLoading();
                } else {
                    owner.startDiscovery();
                }
                break;
            case 6169:
                // A non-String obj makes this cast throw ClassCastException.
                String address = (String) msg.obj;
                owner.savePref(owner.addressPrefKey, address);
                break;
        }
    }
}
