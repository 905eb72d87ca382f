// Stand-in for the Hisun/CCP VoIP SDK (com.hisun.phone.core.voice.util.Log4Util): debug logging.
package com.hisun.phone.core.voice.util;

public class Log4Util {
    public static void d(String msg) {
        android.util.Log.d("Log4Util", msg);
    }
}
