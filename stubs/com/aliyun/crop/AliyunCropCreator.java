// Stand-in for the Aliyun video crop SDK (com.aliyun.crop.AliyunCropCreator). Video cropping is a
// device service: the cropper takes the callback and is never started here.
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

public class AliyunCropCreator {
    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            @Override
            public void setCropCallback(CropCallback callback) {
            }
        };
    }
}
