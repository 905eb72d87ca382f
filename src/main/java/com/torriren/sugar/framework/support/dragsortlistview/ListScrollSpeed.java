/*
 * Supplies a scroll speed linear in the given factor, scaled by the list's maxScrollSpeed;
 * timePassed is not used, so the speed does not ramp up over time.
 */
package com.torriren.sugar.framework.support.dragsortlistview;

/**
 * 滚动速度提供类的拖拽模式实现类
 *
 */
class ListScrollSpeed implements DragSortListView.ScrollSpeedProvider {

	/** 该滚动速度提供类对象所对应的目标拖动移除列表视图组件对象 */
	final DragSortListView listView;

	/**
	 * 构造函数
	 * 
	 * @param dragSortListView
	 *            目标拖动移除列表视图组件对象
	 */
	ListScrollSpeed(final DragSortListView dragSortListView) {
		listView = dragSortListView;
	}

	@Override
	public float getScrollSpeed(final float factor, final long timePassed) {
		return listView.maxScrollSpeed * factor;
	}

}
