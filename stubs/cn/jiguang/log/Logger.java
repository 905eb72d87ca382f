// Stand-in for the JPush SDK (cn.jiguang.log.Logger): the SDK's log, written to logcat.
package cn.jiguang.log;

import android.util.Log;

public class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
