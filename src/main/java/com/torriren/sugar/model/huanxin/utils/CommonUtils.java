/*
 * Compares the external storage state with MEDIA_MOUNTED, so every other state, read-only
 * included, answers false.
 */
package com.torriren.sugar.model.huanxin.utils;

import android.os.Environment;

public class CommonUtils {
    /** Whether external storage is mounted. */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
