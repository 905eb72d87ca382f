/*
 * Swaps two views of the renal screen as the KeyboardLayout reports the soft keyboard shown or
 * hidden, looking both up by id on every change.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.keyboard.KeyboardLayout;

/**
 * 软键盘弹出时隐藏底部按钮、显示收起键盘栏，收起时恢复
 */
class RenalKeyboardListener implements KeyboardLayout.KeyboardStateListener {
    final Risk10_5RenalActivity activity;

    RenalKeyboardListener(Risk10_5RenalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        // States other than show and hide leave both views as they are.
        switch (state) {
            case KeyboardLayout.KEYBOARD_STATE_HIDE:
                // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift
                // when they swap.
                activity.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.layout_keyboard_hide).setVisibility(View.INVISIBLE);
                break;
            case KeyboardLayout.KEYBOARD_STATE_SHOW:
                activity.findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.layout_keyboard_hide).setVisibility(View.VISIBLE);
                break;
        }
    }
}
