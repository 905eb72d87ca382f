// Stand-in for the Aliyun short-video SDK (com.aliyun.svideo...CameraType).
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum CameraType {
    BACK, FRONT
}
