// Stand-in for the JPush SDK (cn.jiguang.logging.Logger): the SDK's log, written to logcat.
package cn.jiguang.logging;

import android.util.Log;

public class Logger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
