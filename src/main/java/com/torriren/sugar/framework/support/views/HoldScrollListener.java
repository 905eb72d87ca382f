/*
 * A scroll listener for HoldListView that clears the list's over-scroll flag whenever the list
 * scrolls normally, so a drag only holds the list at an edge it really reached.
 */
package com.torriren.sugar.framework.support.views;

import android.widget.AbsListView;

class HoldScrollListener implements AbsListView.OnScrollListener {
	final HoldListView listView;

	HoldScrollListener(HoldListView l) {
		listView = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 正常滚动时清除越界标记
		listView.overScrolled = false;
	}
}
