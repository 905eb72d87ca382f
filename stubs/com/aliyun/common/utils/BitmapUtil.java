// Stand-in for the Aliyun common utilities (com.aliyun.common.utils.BitmapUtil).
package com.aliyun.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /** Decodes the file, or gives null when it can't be read or is too large for memory. */
    public static Bitmap safeDecodeFile(String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
