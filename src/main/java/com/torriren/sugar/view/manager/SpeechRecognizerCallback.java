/*
 * Listener for speech recognition events that drives the owner's voice popup and result handling.
 * Volume changes update the popup. End of speech stops the recognizer mIat and dismisses the
 * popup. Each result is logged and passed to printResultVoice. Every error is handled as a
 * permission problem, and microphone and external storage permissions are requested.
 */
package com.torriren.sugar.view.manager;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * 讯飞语音识别监听器：处理录音、结果等回调
 */
class SpeechRecognizerCallback implements RecognizerListener {
    /**
     * View holding the recognizer, voice popup and result handling.
     */
    final BluetoothSugarView owner;

    SpeechRecognizerCallback(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        owner.voicePopup.updateVolume(volume);
    }

    @Override
    public void onBeginOfSpeech() {
        ToastUtil.getInstance().showShort("开始说话");
    }

    @Override
    public void onEndOfSpeech() {
        ToastUtil.getInstance().showShort("结束说话");
        owner.mIat.stopListening();
        owner.voicePopup.dismiss();
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // This runs for partial and final results alike; isLast is not checked, so
        // printResultVoice receives every chunk.
        Log.d(owner.TAG, results.getResultString());
        owner.printResultVoice(results);
    }

    @Override
    public void onError(SpeechError error) {
        Logger.error("权限", "请去设置里开启应用的录音权限哦");
        PermissionUtils.requestPermission(owner.context, Manifest.permission.RECORD_AUDIO);
        PermissionUtils.requestPermission(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
