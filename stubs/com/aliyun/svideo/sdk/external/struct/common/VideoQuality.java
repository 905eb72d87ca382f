// Stand-in for the Aliyun short-video SDK (com.aliyun.svideo...VideoQuality): encoding quality.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD, PD, EPD
}
