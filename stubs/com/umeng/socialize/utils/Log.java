// Stand-in for the Umeng social SDK (com.umeng.socialize.utils.Log): debug logging.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
