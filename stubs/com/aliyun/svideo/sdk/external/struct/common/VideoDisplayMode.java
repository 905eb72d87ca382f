// Stand-in for the Aliyun short-video SDK (com.aliyun.svideo...VideoDisplayMode): crop/scale mode.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}
