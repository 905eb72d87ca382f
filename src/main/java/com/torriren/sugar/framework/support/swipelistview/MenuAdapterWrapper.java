/*
 * Adapts SwipeMenuAdapter to a PullToRefreshSwipeMenuListView. Building a row's menu and handling
 * a menu item click are both forwarded to the creator and click listener held on that list view,
 * and after a click any open row is closed.
 */
package com.torriren.sugar.framework.support.swipelistview;

import android.content.Context;
import android.widget.ListAdapter;

import com.torriren.sugar.framework.support.swipelistview.swipemenu.adapter.SwipeMenuAdapter;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenu2;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.view.ViewHolder;

/**
 * 菜单适配器.
 */
class MenuAdapterWrapper extends SwipeMenuAdapter {

    final PullToRefreshSwipeMenuListView listView;

    MenuAdapterWrapper(PullToRefreshSwipeMenuListView listView, Context context, ListAdapter adapter) {
        super(context, adapter);
        this.listView = listView;
    }


    /**
     * The list view's fields are read on every call, so a creator or listener set after setAdapter
     * still applies; with no creator, the menu is left as given.
     */
    @Override
    public void createMenu(SwipeMenu2 menu) {
        if (listView.menuCreator != null) {
            listView.menuCreator.create(menu);
        }
    }

    @Override
    public void onMenuItemClick(ViewHolder viewHolder, SwipeMenu2 menu, int index) {
        if (listView.menuItemClickListener != null) {
            listView.menuItemClickListener.onMenuItemClick(viewHolder.getPosition(), menu, index);
        }
        if (listView.activeSwipeItem != null) {
            listView.activeSwipeItem.closeMenu();
        }
    }
}
