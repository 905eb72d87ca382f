/*
 * Tracks list scrolling for SugarFriendCRefreshView. Each scroll callback stores the first visible
 * item on the view. When a direction listener is set, it also compares the first visible item and
 * the first child's top with the previous call to report scrolling up or down.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.View;
import android.widget.AbsListView;

class RefreshScrollListener implements AbsListView.OnScrollListener {

	private int lastTop;
	private int lastFirstVisible;

	RefreshScrollListener(final SugarFriendCRefreshView view_) {
		view = view_;
	}

	final SugarFriendCRefreshView view;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 记录第一个可见项并更新滚动方向
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Stored on every callback, whether or not a direction listener is set.
		this.view.firstVisibleItem = firstVisibleItem;
		if (this.view.scrollDirectionListener != null)
			updateScrollDirection(view, firstVisibleItem);
	}

	/**
	 * 更新上滑、下滑逻辑
	 */
	private void updateScrollDirection(AbsListView view, int firstVisibleItem) {
		View c = view.getChildAt(0);
		// With no child the top counts as 0. If the first item is unchanged, a larger top reports
		// up, a smaller one reports down, and an equal one reports nothing. A smaller first item
		// reports up, and a larger one reports down.
		int top = c == null ? 0 : c.getTop();
		// 如果上一个第一个可见元素和这一个相等则说明没有滑动到下一项
		if (firstVisibleItem == lastFirstVisible) {
			// 如果顶部位置大于上一次的，说明向上滑动了
			if (top > lastTop)
				this.view.scrollDirectionListener.onScrollUp();
			else if (top < lastTop)
				this.view.scrollDirectionListener.onScrollDown();
		} else if (firstVisibleItem < lastFirstVisible)
			this.view.scrollDirectionListener.onScrollUp();
		else
			this.view.scrollDirectionListener.onScrollDown();
		// Saved only while a listener is set, so later comparisons use the values from the last
		// such call, which start at 0.
		lastTop = top;
		lastFirstVisible = firstVisibleItem;
	}
}
