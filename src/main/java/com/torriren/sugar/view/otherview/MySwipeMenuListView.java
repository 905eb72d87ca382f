/*
 * Measures to its full content height so it can sit inside a scrolling parent. Every touch event
 * also goes to a GestureDetector driven by a SwipeGestureListener. setParentScrollEnabled lets the
 * parent intercept touches, or stops it.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class MySwipeMenuListView extends SwipeMenuListView {

    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new SwipeGestureListener(this);

    public MySwipeMenuListView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public MySwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public MySwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large still fits the spec's size bits, and it lets the list
        // measure every row instead of scrolling by itself.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector call sits inside the log argument, so it runs on every event; removing the
        // log line would stop feeding the detector.
        Log.w("MyLog", "-- " + gestureDetector.onTouchEvent(event) + " --");
        return super.onTouchEvent(event);
    }

    final void setParentScrollEnabled(boolean able) {
        Log.w("MyLog","setParentScrollAble -- " + able);
        // able = true clears the disallow flag so the parent may intercept again; able = false
        // asks the parent not to intercept the current gesture.
        getParent().requestDisallowInterceptTouchEvent(!able);
    }
}
