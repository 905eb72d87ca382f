/*
 * Timer and event dispatcher for ConnectService, keyed by the message what code. Codes 0, 1, 4 and
 * 5 are one-second countdowns for search, connect, upload and command reply. Code 3 carries a
 * scanned device, 6 starts an LE scan and 7 starts a server bind. Each countdown reads and
 * decrements a counter field on the service and reposts itself until that counter reaches zero,
 * then runs its timeout action. The counters are decremented one step per delivered message, so
 * their starting values set the timeouts in seconds.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.ApiClient;

import java.util.Map;

/**
 * @className ConnectHandler
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class ConnectHandler extends Handler {

    final ConnectService service;

    ConnectHandler(ConnectService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes with no case, such as 2, fall through the switch and are ignored.
        switch (msg.what) {
            case 0://搜索倒计时
                // Search tick example: with searchCountdown at 3, deliveries log 3, 2 and 1 and
                // each reposts itself a second later. On the fourth delivery, about 3 seconds
                // after the first, the counter is 0 and the timeout branch runs.
                if (service.searchCountdown != 0) {
                    Logger.info("ConnectService", "搜索倒计时" + service.searchCountdown);
                    --service.searchCountdown;
                    service.handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // At timeout, a saved device, if there is one, is connected directly instead
                    // of failure being reported; this branch neither stops the scan nor removes
                    // pending search ticks.
                    if (service.getSavedDevice() != null) {
                        service.connectSavedDevice();
                    } else {
                        service.stopSearch();
                        Logger.info("ConnectService", "搜索倒计时失败");
                        service.connectState = 5;
                        for (Map.Entry<String, ConnectService.ConnectListener> entry : service.connectListeners.entrySet()) {
                            entry.getValue().onStateChanged(service.connectState, service.getConnectedDevice());
                        }
                        // Drops any search ticks still queued, for example from a second countdown
                        // started in the meantime, so state 5 is not reported twice by that loop.
                        service.handler.removeMessages(0);
                    }
                }
                break;
            case 3://搜到设备
                // msg.obj must be a BluetoothDevice, as DeviceScanCallback sends it. An LE scan
                // may report the same device many times, and each report runs this case again.
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                Logger.info("ConnectService", "搜索ing");
                String bluetoothName = device.getName();
                Logger.info("ConnectService", "bluetoothName=" + bluetoothName);
                Logger.info("ConnectService", "uuid=" + device.getUuids());
                Logger.info("ConnectService", "address=" + device.getAddress());
                // Devices with no name, or whose name lacks BJYC, are ignored. A name such as
                // XBJYC01 passes because indexOf matches at any position.
                if (bluetoothName == null || bluetoothName.indexOf("BJYC") == -1) {//只处理名称包含BJYC的设备
                    break;
                }
                String storedAddress = UserPrefs.getInstance(service.context).getBindedDeviceAddress();
                // With a stored bind address, only the device with that exact address is connected
                // here. With none stored, no connection starts in this case.
                if (!TextUtils.isEmpty(storedAddress)) {//读到了绑定过的设备
                    if (device.getAddress().equals(storedAddress)) {
                        service.connect(device);
                    }
                }

                // Every matching device, bound or not, is still reported to the listeners.
                // foundDevice is written inside the loop, so it is updated only when at least one
                // listener is registered.
                for (Map.Entry<String, ConnectService.ConnectListener> entry : service.connectListeners.entrySet()) {
                    entry.getValue().onDeviceFound(device);
                    service.foundDevice = device;
                }

                break;
            case 1://连接倒计时
                // The connect countdown works like the search one, but at zero it disconnects the
                // GATT and reports state 7. ConnectionStateTask zeroes connectCountdown and
                // removes pending what 1 messages once connected, which ends this loop early.
                if (service.connectCountdown != 0) {
                    Logger.info("ConnectService", "连接倒计时" + service.connectCountdown);
                    --service.connectCountdown;
                    service.handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    service.disconnectGatt();
                    Logger.info("ConnectService", "连接失败");
                    service.connectState = 7;
                    for (Map.Entry<String, ConnectService.ConnectListener> entry : service.connectListeners.entrySet()) {
                        entry.getValue().onStateChanged(service.connectState, service.getConnectedDevice());
                    }
                    service.handler.removeMessages(1);
                }
                break;
            case 5://命令响应倒计时
                // Command reply countdown: at zero the command is only reported with state 10, and
                // no retry or disconnect follows here.
                if (service.commandCountdown != 0) {
                    Logger.info("ConnectService", "命令响应倒计时" + service.commandCountdown);
                    --service.commandCountdown;
                    service.handler.sendEmptyMessageDelayed(5, 1000);
                } else {
                    Logger.info("ConnectService", "5s没有回应，命令失败");
                    service.handler.removeMessages(5);
                    service.connectState = 10;
                    for (Map.Entry<String, ConnectService.ConnectListener> entry : service.connectListeners.entrySet()) {
                        entry.getValue().onStateChanged(service.connectState, service.getConnectedDevice());
                    }
                }
                break;
            case 4://上传倒计时
                // Upload countdown: the counter is read again on every tick, so raising
                // uploadCountdown while ticks are pending pushes the upload later. At zero,
                // history is uploaded through uploadHistory with true.
                if (service.uploadCountdown != 0) {
                    Logger.info("ConnectService", "上传倒计时" + service.uploadCountdown);
                    Logger.error("打印：", "上传倒计时" + service.uploadCountdown);
                    --service.uploadCountdown;
                    service.handler.sendEmptyMessageDelayed(4, 1000);
                } else {
                    Logger.info("ConnectService", "5s没有数据，可以上传了");
                    Logger.error("打印：", "5s没有数据，可以上传了");
                    service.handler.removeMessages(4);
                    Logger.info("ConnectService", "历史数据上传");
                    Logger.error("打印：", "历史数据上传");
                    ConnectService.uploadHistory(service, true);
                }
                break;
            case 7://绑定设备
                // Binding runs only for a connected device whose address differs from the stored
                // one. A missing stored address never equals it, so the first connection always
                // binds, and BindCallback then stores the new address.
                String address = UserPrefs.getInstance(service.context).getBindedDeviceAddress();
                if (service.getConnectedDevice() != null) {
                    if (!service.getConnectedDevice().getAddress().equals(address)) {
                        //绑定设备
                        ApiClient.getInstance().bindJjHealDeviceType3(service.context,
                                service.getConnectedDevice().getAddress(), new BindCallback(this));
                    }
                }
                break;
            case 6://开始搜索
                Logger.info("ConnectService", "openAndSearch" + service.searchCountdown);
                // The null service UUID array means no filtering, so every advertising LE device
                // reaches scanCallback and then case 3.
                service.bluetoothAdapter.startLeScan(null, service.scanCallback);
                break;
        }

    }
}
