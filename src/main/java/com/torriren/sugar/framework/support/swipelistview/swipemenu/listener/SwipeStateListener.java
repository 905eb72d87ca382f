package com.torriren.sugar.framework.support.swipelistview.swipemenu.listener;

/**
 * Told when a row starts and ends being swiped sideways.
 */
public interface SwipeStateListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
