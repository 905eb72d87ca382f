package com.torriren.sugar.utils;

import android.app.Activity;

import com.torriren.sugar.R;

/**
 * 界面切换动画
 */
public class AnimUtil {

    /**
     * The new screen comes in from the right and pushes the old one out to the left.
     */
    public static void pushLeftInAndOut(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The screen comes in from the left and pushes the old one out to the right (going back).
     */
    public static void pushRightInAndOut(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
