package com.torriren.sugar.framework.support.swipelistview.swipemenu.listener;

import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenu2;

/**
 * A button of a row's swipe menu was tapped: position is the row's adapter position, index the
 * button's place in the menu.
 */
public interface MenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu2 menu, int index);
}
