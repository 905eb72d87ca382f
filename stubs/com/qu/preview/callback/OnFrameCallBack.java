// Stand-in for the Aliyun (Qupai) recorder preview (com.qu.preview.callback.OnFrameCallBack):
// lets the app see each camera preview frame.
package com.qu.preview.callback;

import android.hardware.Camera;

public interface OnFrameCallBack {
    void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info);

    void openFailed();
}
