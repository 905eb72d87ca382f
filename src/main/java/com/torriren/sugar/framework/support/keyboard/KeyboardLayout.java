/*
 * Watches this layout's height to report the keyboard. fullHeight holds the tallest height seen so
 * far: a height below it counts as the keyboard shown, and a return to it counts as hidden.
 * keyboardShown makes each change notify once, so the listener gets SHOW and HIDE alternately.
 */
package com.torriren.sugar.framework.support.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根据自身高度的变化判断软键盘的弹出与收起（窗口需为 adjustResize）
 */
public class KeyboardLayout extends RelativeLayout {
    /** 软键盘收起 */
    public static final int KEYBOARD_STATE_HIDE = -2;
    /** 软键盘弹出 */
    public static final int KEYBOARD_STATE_SHOW = -3;

    /** 布局出现过的最大高度，即软键盘收起时的高度 */
    private int fullHeight;
    /**
     * Starts false, so the first shrink after layout reports SHOW.
     */
    private boolean keyboardShown;
    private KeyboardStateListener keyboardListener;

    public interface KeyboardStateListener {
        void onStateChanged(int state);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboardListener(KeyboardStateListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first size raises fullHeight from 0. For example, 1920 is recorded, and a later 1100
        // then reads as the keyboard shown.
        if (h > fullHeight) {
            fullHeight = h;
        }
        // 高度变小表示软键盘弹出，回到最大高度表示收起
        if (h < fullHeight && !keyboardShown) {
            keyboardShown = true;
            notifyState(KEYBOARD_STATE_SHOW);
        } else if (h == fullHeight && keyboardShown) {
            // Cleared here so the next shrink reports SHOW again.
            keyboardShown = false;
            notifyState(KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (keyboardListener != null) {
            keyboardListener.onStateChanged(state);
        }
    }
}
