/*
 * Puts a forwarding wrapper between a ListView and its adapter. setAdapter builds the wrapper,
 * registers one observer on the caller's adapter and one on the wrapper, and hands the wrapper to
 * the list. cancelDrag only acts in the dragging state; it resets the state and asks for a new
 * layout.
 */
package com.torriren.sugar.framework.support.dragsortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可拖动排序的列表：列表的适配器被包进 DragSortAdapter，数据源变更时经 WrapperDataObserver
 * 转告列表，拖动中（dragState 为 4）的变更由 DataChangeObserver 取消拖动。
 */
public class DragSortListView extends ListView {

    /** 拖动状态：0 为空闲，4 为拖动中 */
    int dragState = 0;

    /** 拖动到边缘时自动滚动的最大速度（像素/毫秒），ListScrollSpeed 按比例取用 */
    float maxScrollSpeed = 0.5f;

    /**
     * The adapter the ListView actually holds. It is null when no adapter is set.
     */
    private DragSortAdapter dragSortAdapter;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            dragSortAdapter = new DragSortAdapter(adapter);
            // Changes in the caller's adapter reach the wrapper and the list through this
            // observer.
            adapter.registerDataSetObserver(new WrapperDataObserver(dragSortAdapter, this));
            dragSortAdapter.registerDataSetObserver(new DataChangeObserver(this));
        } else {
            dragSortAdapter = null;
        }
        // The list always gets the wrapper, or null, never the caller's adapter itself.
        super.setAdapter(dragSortAdapter);
    }

    /**
     * 取消当前拖动，列表回到空闲状态
     */
    public void cancelDrag() {
        // Any state other than dragging is left unchanged.
        if (dragState == 4) {
            dragState = 0;
            // Asks for a new layout so the rows are laid out again without the drag.
            requestLayout();
        }
    }

    /**
     * 拖动到列表边缘时的滚动速度
     */
    public interface ScrollSpeedProvider {
        float getScrollSpeed(float factor, long timePassed);
    }

    /**
     * 包住列表的适配器，行视图和数据都取自被包的适配器
     */
    class DragSortAdapter extends BaseAdapter {
        /**
         * Every method forwards to this adapter, so positions, ids and view types match it one to
         * one.
         */
        private final ListAdapter adapter;

        DragSortAdapter(ListAdapter adapter) {
            this.adapter = adapter;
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
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView passes straight through, so the wrapped adapter does its own view
            // recycling.
            return adapter.getView(position, convertView, parent);
        }
    }
}
