// Stand-in for the Aliyun short-video recorder (com.aliyun.recorder.AliyunRecorderCreator). This
// machine has no camera: the recorder reports no camera, takes every setting, and records nothing.
package com.aliyun.recorder;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public class AliyunRecorderCreator {
    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new NoCameraRecorder();
    }

    private static class NoCameraRecorder implements AliyunIRecorder, AliyunIClipManager {
        /**
         * The clip manager is this same object, so the maximum duration and part deletion it takes
         * are ignored like every other setting.
         */
        @Override public AliyunIClipManager getClipManager() { return this; }
        @Override public void setMaxDuration(int maxDurationMs) { }
        @Override public void deleteAllPart() { }
        @Override public void setMediaInfo(MediaInfo mediaInfo) { }
        @Override public void setVideoQuality(VideoQuality quality) { }
        @Override public void setOutputPath(String path) { }
        @Override public void setDisplayView(SurfaceView view) { }
        @Override public void setGop(int gop) { }
        @Override public int getCameraCount() { return 0; }
        @Override public void setCamera(CameraType type) { }
        @Override public void setVideoBitrate(int bitrate) { }
        @Override public void setOnFrameCallback(OnFrameCallBack callback) { }
        @Override public void setOnTextureIdCallback(OnTextureIdCallBack callback) { }
        /**
         * The callback is dropped, so unlike the real recorder no RecordCallback method is ever
         * called here, and no finished recording or output path ever comes back.
         */
        @Override public void setRecordCallBack(RecordCallback callback) { }
        @Override public void startPreview() { }
        @Override public void stopPreview() { }
        @Override public void startRecording() { }
        @Override public void stopRecording() { }
        @Override public void cancelRecording() { }
        @Override public void finishRecording() { }
        @Override public void setFocus(float x, float y) { }
        @Override public void setLight(FlashType type) { }
        @Override public int switchCamera() { return 0; }
        @Override public void setZoom(float zoom) { }
        @Override public void destroy() { }
    }
}
