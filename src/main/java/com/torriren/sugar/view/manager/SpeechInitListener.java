/*
 * Speech recognizer initialisation listener that logs the result code under the owner's tag and
 * shows a toast with the code when it is not ErrorCode.SUCCESS.
 */
package com.torriren.sugar.view.manager;

import android.util.Log;

import com.torriren.sugar.framework.util.ToastUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

/**
 * 讯飞语音识别初始化回调
 */
class SpeechInitListener implements InitListener {
    /**
     * View whose log tag is used.
     */
    final BluetoothSugarView owner;

    SpeechInitListener(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onInit(int code) {
        Log.d(owner.TAG, "SpeechRecognizer init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.getInstance().showShort("初始化失败，错误码：" + code);
        }
    }
}
