/*
 * Keyboard listener for Risk10_5RenalActivity. Each time the keyboard is reported visible, it
 * posts a RenalScrollRunnable on the activity's searchHandler to run 200 ms later; a hide event
 * posts nothing.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.LayoutUtils;

class RenalKeyboardCallback implements LayoutUtils.KeyboardListener {
    final Risk10_5RenalActivity activity;

    RenalKeyboardCallback(Risk10_5RenalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardVisibilityChanged(int keyboardHeight, boolean isVisible) {
        if (isVisible) {
            DisplayUtil.dpToPx(activity.activity, 40.0F);
            activity.searchHandler.postDelayed(new RenalScrollRunnable(this), 200L);
        }
    }
}
