// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): reports nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    /**
     * Records nothing here, unlike Umeng's agent, which logs the event.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
