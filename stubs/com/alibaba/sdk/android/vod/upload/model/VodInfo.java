// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.model.VodInfo):
// title and tags of an uploaded video.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
}
