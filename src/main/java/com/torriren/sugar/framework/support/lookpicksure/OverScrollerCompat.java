/*
 * FlingScroller backed by android.widget.OverScroller for API 9 and up; each call is forwarded,
 * and fling passes the overscroll distances through. mScroller is protected, so subclasses can
 * call it directly.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerCompat extends FlingScroller {

    protected final OverScroller mScroller;
    /**
     * When true, the next computeScrollOffset advances the scroller one extra step before the real
     * one and then clears the flag.
     */
    private boolean mFirstScroll = false;

    public OverScrollerCompat(Context context) {
        mScroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        if (mFirstScroll) {
            mScroller.computeScrollOffset();
            mFirstScroll = false;
        }
        // True while the scroll is still moving; the current position is then read through
        // getCurrX and getCurrY.
        return mScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return mScroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return mScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return mScroller.getCurrY();
    }
}
