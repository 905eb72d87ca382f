/*
 * A fling scroller with a factory that picks one of three implementations by platform level:
 * before Gingerbread, from Gingerbread up to Ice Cream Sandwich, and from Ice Cream Sandwich on.
 * Callers start a fling, then on each frame call computeScrollOffset and read getCurrX and
 * getCurrY until isFinished.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.content.Context;
import android.os.Build;

/**
 * 滚动基类，按系统版本选Scroller或OverScroller
 *
 */
public abstract class FlingScroller {

    public static FlingScroller getScroller(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The level is checked at run time, so one build can run on all three platform ranges.
        if (sdkInt < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacyScroller(context);
        } else if (sdkInt < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerCompat(context);
        } else {
            return new IcsOverScroller(context);
        }
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
