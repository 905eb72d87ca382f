/*
 * Wraps an app ListAdapter so that every row it returns is a SwipeItemView holding the wrapped row
 * view next to a swipe menu. A subclass fills each new row's menu in createMenu and receives
 * button taps in onMenuItemClick, which each row's ViewHolder calls with itself, the menu and the
 * button index. Every other ListAdapter call goes straight to the wrapped adapter, view types
 * included, so list recycling follows the wrapped adapter's types.
 */
package com.torriren.sugar.framework.support.swipelistview.swipemenu.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.torriren.sugar.framework.support.swipelistview.swipemenu.bean.SwipeMenu2;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.view.SwipeItemView;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.view.ViewHolder;

/**
 * Wraps each row of the app's adapter in a SwipeItemView with its menu (made by createMenu).
 */
public abstract class SwipeMenuAdapter implements WrapperListAdapter, ViewHolder.OnMenuClickListener {
    private final Context context;
    private final ListAdapter adapter;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /** Fills the menu of a new row. */
    public abstract void createMenu(SwipeMenu2 menu);

    @Override
    public abstract void onMenuItemClick(ViewHolder viewHolder, SwipeMenu2 menu, int index);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a SwipeItemView is reused; its inner row view is what the wrapped adapter gets as
        // its convertView, so that adapter can recycle its own views.
        SwipeItemView row = convertView instanceof SwipeItemView ? (SwipeItemView) convertView : null;
        View content = adapter.getView(position, row != null ? row.getContentView() : null, parent);
        // The menu is built once per new row, not on each bind; its view type is set before
        // createMenu so the subclass can choose buttons by row type, and a reused row keeps the
        // menu it was built with.
        if (row == null) {
            SwipeMenu2 menu = new SwipeMenu2(context);
            menu.setViewType(adapter.getItemViewType(position));
            createMenu(menu);
            row = new SwipeItemView(context, content, new ViewHolder(context, menu, this));
        } else {
            row.setContentView(content);
        }
        // Stores the position in the row's ViewHolder for click callbacks and closes the menu, so
        // a recycled row never appears slid open.
        row.setPosition(position);
        return row;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
