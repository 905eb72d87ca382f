package com.torriren.sugar.framework.support.lookpicksure;

/**
 * 触摸手势回调：拖动、快速滑动、双指缩放
 *
 */
public interface GestureListener {
    /**
     * Moved by dx, dy pixels since the last call.
     */
    void onDrag(float dx, float dy);

    /**
     * Velocities are in pixels per second, already negated by the detector.
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Pinch by scaleFactor around the focus point.
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
