// Stand-in for the Aliyun short-video recorder (com.aliyun.recorder.supply.AliyunIRecorder).
package com.aliyun.recorder.supply;

import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface AliyunIRecorder {
    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo mediaInfo);

    void setVideoQuality(VideoQuality quality);

    void setOutputPath(String path);

    void setDisplayView(SurfaceView view);

    void setGop(int gop);

    int getCameraCount();

    void setCamera(CameraType type);

    void setVideoBitrate(int bitrate);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setOnTextureIdCallback(OnTextureIdCallBack callback);

    void setRecordCallBack(RecordCallback callback);

    void startPreview();

    void stopPreview();

    void startRecording();

    void stopRecording();

    void cancelRecording();

    void finishRecording();

    void setFocus(float x, float y);

    void setLight(FlashType type);

    int switchCamera();

    void setZoom(float zoom);

    void destroy();
}
