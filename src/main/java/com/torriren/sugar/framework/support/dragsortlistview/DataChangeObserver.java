/*
 * Cancels the owning list's drag when its data set changes or is invalidated, but only while the
 * list's dragState equals 4. Both DataSetObserver callbacks share the same check, and any other
 * state leaves the drag untouched.
 */
package com.torriren.sugar.framework.support.dragsortlistview;

import android.database.DataSetObserver;

/**
 * 数据变化监听器类，即当目标拖动移除列表视图的数据源变更时对应作相应处理逻辑
 *
 */
class DataChangeObserver extends DataSetObserver {
    /**
     * 与该监听器对应的目标拖动移除列表视图（即该监听器的持有者） objects
     */
    final DragSortListView listView;

    /**
     * 构造函数
     *
     * @param dragSortListView
     *            该监听器的持有者拖动移除列表视图对象
     */
    DataChangeObserver(final DragSortListView dragSortListView) {
        listView = dragSortListView;
    }

    /**
     * 数据源变更时，若列表的拖动状态为4则取消当前拖动
     */
    private void refreshIfStable() {
        if (listView.dragState == 4) {
            listView.cancelDrag();
        }
    }

    @Override
    public void onChanged() {
        refreshIfStable();
    }

    @Override
    public void onInvalidated() {
        refreshIfStable();
    }

}
