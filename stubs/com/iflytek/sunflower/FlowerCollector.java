// Stand-in for the iFlytek usage statistics (com.iflytek.sunflower.FlowerCollector): reports
// nothing.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    /**
     * Records nothing here, unlike iFlytek's collector, which logs the event.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
