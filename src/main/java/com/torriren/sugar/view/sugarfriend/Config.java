package com.torriren.sugar.view.sugarfriend;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

/**
 * Defaults of the video recorder used for posts: front camera, flash off, HD, hardware H.264, and
 * the picture scaled to fit when cropping (the same quality, codec and mode the app passes to the
 * player and cropper elsewhere).
 */
class Config {

    static class Record {
        static final CameraType DEFAULT_CAMERA_TYPE = CameraType.FRONT;
        static final FlashType DEFAULT_LIGHT_TYPE = FlashType.OFF;
        static final VideoQuality DEFAULT_VIDEO_QUALITY = VideoQuality.HD;
        static final VideoCodecs DEFAULT_VIDEO_CODEC = VideoCodecs.H264_HARDWARE;
    }

    static class Crop {
        static final VideoDisplayMode DEFAULT_CROP_MODE = VideoDisplayMode.SCALE;
    }
}
