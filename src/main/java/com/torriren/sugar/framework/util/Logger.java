/*
 * Writes key====value lines to the Android log under one shared tag, empty until setTag. logLevel
 * is fixed at 10, so debug, info and error all pass their thresholds.
 */
package com.torriren.sugar.framework.util;

import android.util.Log;

public class Logger {
    private static String tag = "";
    private static int logLevel = 10;

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void debug(String key, String value) {
        if (logLevel > 2)
            Log.d(tag, key + "====" + value);
    }

    public static void info(String key, String value) {
        if (logLevel > 3)
            Log.i(tag, key + "====" + value);
    }

    public static void error(String key, String value) {
        if (logLevel > 5)
            Log.e(tag, key + "====" + value);
    }
}
