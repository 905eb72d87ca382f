/*
 * Callback for the chat login that records the outcome in the global AppConfig.isTestMode flag:
 * true on success, false on error or progress. On error it retries through the receiver and bumps
 * the receiver's shared loginState counter. It also sends message 0 to the receiver's handler when
 * the network is available.
 */
package com.torriren.sugar.receiver;

import android.util.Log;

import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.hyphenate.EMCallBack;

class CheckHuanXinLoginCallback implements EMCallBack {
    final CheckHuanXinReceiver receiver;

    CheckHuanXinLoginCallback(CheckHuanXinReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess() {
        Log.e("CheckHuanXinReceiver", "登录环信成功");
        AppConfig.isTestMode = true;
    }

    @Override
    public void onError(int code, String error) {
        Log.e("CheckHuanXinReceiver", "登录环信失败 " + error);
        AppConfig.isTestMode = false;
        // 失败后最多重试三次
        if (receiver.loginState < 3) {
            receiver.loginState++;
            receiver.login();
            Log.e("CheckHuanXinReceiver", "登录环信失败");
        }
        // This runs whether or not a retry was started above, so a toast can show even while a
        // retry is in flight.
        if (NetworkUtil.isNetworkAvailable(receiver.context))
            receiver.handler.sendEmptyMessage(0);
    }

    @Override
    public void onProgress(int progress, String status) {
        Log.e("", "进行时。。。。。");
        AppConfig.isTestMode = false;
    }
}
