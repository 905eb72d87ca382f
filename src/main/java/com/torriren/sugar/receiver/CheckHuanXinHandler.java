/*
 * Shows a short toast through the receiver's context for any message it gets, but only while
 * AppConfig.isTestMode is true. The login callback sends it message 0 after a failed login.
 */
package com.torriren.sugar.receiver;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torriren.sugar.address.AppConfig;

class CheckHuanXinHandler extends Handler {
    final CheckHuanXinReceiver receiver;

    CheckHuanXinHandler(CheckHuanXinReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (AppConfig.isTestMode) {
            Toast.makeText(receiver.context,
                    "聊天服务器登录失败，正在重新登录", Toast.LENGTH_SHORT).show();
        }
    }
}
