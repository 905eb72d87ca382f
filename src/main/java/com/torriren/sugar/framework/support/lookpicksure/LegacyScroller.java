/*
 * FlingScroller backed by android.widget.Scroller, with each call forwarded to it. Scroller has no
 * overscroll, so the last two fling arguments are ignored.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.content.Context;
import android.widget.Scroller;

/**
 * 滚动
 *
 */
public class LegacyScroller extends FlingScroller {
    private final Scroller scroller;

    public LegacyScroller(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }

    //重写方法
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int paramEnd, int minimum) {
        // Only eight arguments are passed, so a fling stays within minX to maxX and minY to maxY.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        this.scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return this.scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return this.scroller.isFinished();
    }
}
