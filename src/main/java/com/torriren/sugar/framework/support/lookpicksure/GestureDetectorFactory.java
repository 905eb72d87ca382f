/*
 * Chooses a gesture detector by platform API level: the single-pointer one below 5, the
 * multi-pointer one from 5 to 7, and the one that also detects scaling from 8 up. The listener is
 * attached before the detector is returned.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.content.Context;
import android.os.Build;

/**
 * 触摸相关
 *
 */
public final class GestureDetectorFactory {
    public static TouchGestureDetector create(Context context, GestureListener listener) {
        int sdkInt = Build.VERSION.SDK_INT;
        TouchGestureDetector scaleAwareDetector = null;
        if (sdkInt < 5) {
            scaleAwareDetector = new CupcakeGestureDetector(context);
        } else if (sdkInt < 8) {
            scaleAwareDetector = new EclairGestureDetector(context);
        } else {
            scaleAwareDetector = new ScaleAwareGestureDetector(context);
        }
        scaleAwareDetector.setListener(listener);
        return scaleAwareDetector;
    }
}
