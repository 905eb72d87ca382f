/*
 * Relays data-set events to a DragSortAdapter: a change calls its notifyDataSetChanged and an
 * invalidation calls its notifyDataSetInvalidated, so observers registered on that adapter hear
 * about changes in the data it watches.
 */
package com.torriren.sugar.framework.support.dragsortlistview;

import android.database.DataSetObserver;

/**
 * 此时可拖拽移除的列表组件的具体数据观察器类，其实现了DataSetObserver接口
 *
 */
class WrapperDataObserver extends DataSetObserver {

	/** 该观察器专属的目标拖动移除列表组件对象 */
	final DragSortListView listView;

	/** 数据变化时需要通知的适配器 */
	final DragSortListView.DragSortAdapter target;

	/**
	 * 构造函数
	 * 
	 * @param dragSortAdapter
	 *            目标拖动移除适配器
	 * @param dragSortListView
	 *            该观察器专属的目标拖动移除列表组件
	 */
	WrapperDataObserver(final DragSortListView.DragSortAdapter dragSortAdapter, final DragSortListView dragSortListView) {
		target = dragSortAdapter;
		listView = dragSortListView;
	}

	@Override
	public void onChanged() {

		/* 通知目标的列表适配器当前数据集已变更 */
		target.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {

		/* 通知目标的列表适配器当前数据集已变并全部刷新 */
		target.notifyDataSetInvalidated();
	}
}
