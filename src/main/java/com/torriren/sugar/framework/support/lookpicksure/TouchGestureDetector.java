/*
 * Contract for gesture detectors: feed touch events, query scaling, and set the drag and fling
 * listener.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.view.MotionEvent;

/**
 * 触摸监听
 *
 */
public interface TouchGestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setListener(GestureListener listener);
}
