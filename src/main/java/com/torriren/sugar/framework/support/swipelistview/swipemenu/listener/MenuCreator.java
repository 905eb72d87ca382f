package com.torriren.sugar.framework.support.swipelistview.swipemenu.listener;

import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenu2;

/**
 * Fills the swipe menu of each row.
 */
public interface MenuCreator {
    void create(SwipeMenu2 menu);
}
