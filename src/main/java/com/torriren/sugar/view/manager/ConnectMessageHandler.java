/*
 * Handler that maps integer message codes to actions on the blood pressure screen: it updates the
 * owner's loading indicator, shows toasts, starts an upload, cancels the read thread, rescans, or
 * saves a MAC address. Senders pick the code, and for 6169 they put the address String in obj. The
 * scan retry counter is a static field on PressureTestView, so every instance shares it.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torriren.sugar.framework.util.ToastUtil;

/**
 * 血压测量消息处理器，处理连接、测量、数据流相关 Handler 消息
 */
class ConnectMessageHandler extends Handler {
    final PressureTestView owner;

    ConnectMessageHandler(PressureTestView handler) {
        owner = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6162:
                owner.showLoading("等待数据");
                ToastUtil.getInstance().showShort("与血压设备连接成功，等待数据...");
                break;
            case 6163:
                ToastUtil.getInstance().showShort("您的手机与血压设备不在同一频段，连接失败");
                break;
            case 6166:
                owner.hideLoading();
                ToastUtil.getInstance().showShort("数据流建立失败，请重新连接");
                break;
            case 6165:
                owner.hideLoading();
                break;
            case 6167:
                owner.hideLoading();
                ToastUtil.getInstance().showShort("接受成功,准备上传");
                // Upload exceptions are printed and swallowed, so the handler keeps processing
                // later messages.
                try {
                    owner.upload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6164:
                ToastUtil.getInstance().showShort("数据接受错误,请从新连接!");
                // The null check runs first, so isAlive is only called on a thread that exists.
                if (owner.readThread != null && owner.readThread.isAlive()) {
                    owner.readThread.cancel();
                }
                break;
            case 6111:
                ToastUtil.getInstance().showShort("可能受到周围蓝牙设备的干扰，接收数据异常，请检查重新接收数据");
                break;
            case 6161:
                // When deviceFound is set, scanning restarts at once and the retry counter is left
                // unchanged.
                if (owner.deviceFound) {
                    ToastUtil.getInstance().showShort("未找到上次配对的设备，重新开始扫描.");
                    owner.startScan();
                    return;
                }
                PressureTestView.scanAttempt++;
                Log.e("search_number", PressureTestView.scanAttempt + "");
                // Counter values 1 to 5 start another scan. When the counter reaches 6 it resets
                // to 0, reports failure and hides loading.
                if (PressureTestView.scanAttempt == 6) {
                    PressureTestView.scanAttempt = 0;
                    ToastUtil.getInstance().showShort("与血压设备连接失败， 请重新连接");
                    owner.hideLoading();
                } else {
                    owner.startScan();
                }
                break;
            case 6169:
                // obj must be a String, or the cast throws ClassCastException.
                String mac = (String) msg.obj;
                owner.saveSetting(owner.settingKey, mac);
                break;
        }
    }
}
