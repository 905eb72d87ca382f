package com.torriren.sugar.framework.support.lookpicksure;

import android.view.MotionEvent;

/**
 * 多点触摸下标
 *
 */
public final class PointerCompat {
    /**
     * The index of the pointer an ACTION_POINTER_DOWN/UP action is about.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
