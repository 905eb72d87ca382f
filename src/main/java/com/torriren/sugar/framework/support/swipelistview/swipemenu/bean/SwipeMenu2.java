package com.torriren.sugar.framework.support.swipelistview.swipemenu.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row of the swipe list shows when it is slid open.
 */
public class SwipeMenu2 {
    private final Context context;
    private final List<SwipeMenuItem2> menuItems = new ArrayList<SwipeMenuItem2>();
    private int viewType;

    public SwipeMenu2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem2 item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem2> getMenuItems() {
        return menuItems;
    }

    /** The adapter's view type of the row. */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
