/*
 * Handles LayoutUtils keyboard visibility changes for a Risk10_2BloodSugarActivity. When the
 * keyboard appears, it posts a BloodSugarScrollTask on the activity's searchHandler. Hiding is
 * ignored.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.LayoutUtils;

class BloodSugarSoftKeyboardListener implements LayoutUtils.KeyboardListener {
    final Risk10_2BloodSugarActivity host;

    BloodSugarSoftKeyboardListener(Risk10_2BloodSugarActivity host) {
        this.host = host;
    }

    /**
     * 软键盘状态变化监听
     *
     * @param keyboardHeight
     * @param isShow         true:显示;false:隐藏
     */
    @Override
    public void onKeyboardVisibilityChanged(int keyboardHeight, boolean isShow) {
        if (isShow) {
            int height = DisplayUtil.dpToPx(host.activity, 40);
            // The 40 dp scroll happens 200 ms after this callback. keyboardHeight is not
            // forwarded, so every keyboard size gets the same scroll.
            host.searchHandler.postDelayed(new BloodSugarScrollTask(BloodSugarSoftKeyboardListener.this), 200);
        }

    }
}
