/*
 * Adds pinch detection to the multi-pointer detector: each event goes to a ScaleGestureDetector
 * first and then to the drag and fling handling. isScaling reports whether a pinch is in progress.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScaleAwareGestureDetector extends EclairGestureDetector {
    protected final ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);
        final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleListener(this);

        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Its return value is ignored; the parent's result decides whether the event is consumed.
        scaleDetector.onTouchEvent(event);

        return super.onTouchEvent(event);
    }
}
