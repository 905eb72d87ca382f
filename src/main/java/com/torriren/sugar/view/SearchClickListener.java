package com.torriren.sugar.view;

import android.hardware.Camera;

import com.qu.preview.callback.OnFrameCallBack;

/**
 * The recorder's preview-frame callback. Frames are not processed here; they go to the recorder
 * unchanged, as the texture callback does.
 */
class SearchClickListener implements OnFrameCallBack {
    final SendVideoActivity activity;

    SearchClickListener(SendVideoActivity sendVideoActivity) {
        this.activity = sendVideoActivity;
    }

    @Override
    public void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info) {

    }

    @Override
    public void openFailed() {

    }
}
