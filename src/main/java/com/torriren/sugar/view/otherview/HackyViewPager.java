/*
 * ViewPager whose onInterceptTouchEvent returns false instead of letting the superclass's
 * IllegalArgumentException through, so that event stays with the child view.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图用的ViewPager。页面里的图片可以双指缩放，缩放手势结束时ViewPager可能拿到已经抬起的手指，
 * 拦截时抛出IllegalArgumentException；这里吞掉这个异常，不拦截这次事件。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
