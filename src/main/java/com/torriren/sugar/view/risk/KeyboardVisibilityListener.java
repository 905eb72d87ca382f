/*
 * Swaps the blood-pressure screen's bottom bar for its keyboard-hide bar as the keyboard state
 * changes. States -3 and -1 show the hide bar, and -2 shows the bottom bar. Any other state leaves
 * both views as they are.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.keyboard.KeyboardLayout;

/**
 * 键盘可见状态监听
 */
class KeyboardVisibilityListener implements KeyboardLayout.KeyboardStateListener {
    private final Risk10_1BloodPressActivity activity;

    KeyboardVisibilityListener(Risk10_1BloodPressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            // -3 and -1 share one branch. INVISIBLE, not GONE, keeps each bar's space in the
            // layout, so swapping the bars does not shift the rest of the screen.
            case -3:
            case -1:
                activity.findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.layout_keyboard_hide).setVisibility(View.VISIBLE);
                break;
            case -2:
                activity.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.layout_keyboard_hide).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
