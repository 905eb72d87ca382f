// Stand-in for the Aliyun VOD common utilities (com.aliyun.vod.common.utils.CommonUtil).
package com.aliyun.vod.common.utils;

import android.os.Environment;

public class CommonUtil {
    /** Free bytes on the external storage. */
    public static long SDFreeSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
