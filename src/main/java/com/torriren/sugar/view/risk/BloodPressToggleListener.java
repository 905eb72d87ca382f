/*
 * Reacts to soft-keyboard visibility changes on the blood-pressure screen. When the keyboard
 * appears, it schedules a ScrollDownTask on the activity's searchHandler. A hide event does
 * nothing.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.LayoutUtils;

class BloodPressToggleListener implements LayoutUtils.KeyboardListener {
    final Risk10_1BloodPressActivity activity;

    BloodPressToggleListener(Risk10_1BloodPressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardVisibilityChanged(int height, boolean isVisible) {
        if (isVisible) {
            DisplayUtil.dpToPx(activity.activity, 40.0F);
            // The task gets this listener so it can reach the activity; it runs 200 ms later on
            // the thread of searchHandler's looper.
            activity.searchHandler.postDelayed(new ScrollDownTask(this), 200);
        }
    }
}
