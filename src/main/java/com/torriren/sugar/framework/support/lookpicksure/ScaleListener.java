/*
 * Passes each pinch step's scale factor and focus point from the platform ScaleGestureDetector to
 * the listener of the owning ScaleAwareGestureDetector, skipping factors that are not finite.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放监听，把缩放比例交给手势回调
 *
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleAwareGestureDetector detector;

    ScaleListener(ScaleAwareGestureDetector scaleAwareGestureDetector) {
        super();
        detector = scaleAwareGestureDetector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // A NaN or infinite factor is not forwarded; returning false tells ScaleGestureDetector
        // the step was not handled, so it keeps measuring from the last handled span.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        detector.listener.onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
