package com.torriren.sugar.view.otherview;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Resolves scroll gestures inside the swipe-menu list by direction. Mostly vertical scrolls are
 * claimed for the list, while mostly horizontal ones stop the parent from intercepting so the
 * row's swipe can proceed.
 */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MySwipeMenuListView listView;

    SwipeGestureListener(MySwipeMenuListView listView) {
this.listView = listView;
}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        Log.w("MyLog", "onScroll");

        // All three branches are empty, so this chain has no effect.
        if (distanceY > 0)
            ;       // 向下滚动
        else if (distanceY == 0)
            ;       // 未滚动

        else
            ;      // 向上滚动

        // Ties count as vertical. For example, distances of 10 horizontal and 3 vertical take the
        // else branch and block parent interception.
        if (Math.abs(distanceY) >= Math.abs(distanceX))
            return true;    // 纵向滚动，让ListView处理滑动事件

        else
            listView.setParentScrollEnabled(false);    // 屏蔽父类拦截事件

        return false;
    }

}
