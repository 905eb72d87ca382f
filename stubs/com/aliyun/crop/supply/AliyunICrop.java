// Stand-in for the Aliyun video crop SDK (com.aliyun.crop.supply.AliyunICrop): a video cropper.
package com.aliyun.crop.supply;

public interface AliyunICrop {
    void setCropCallback(CropCallback callback);
}
