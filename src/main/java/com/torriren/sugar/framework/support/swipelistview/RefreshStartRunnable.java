/*
 * Posted by startRefresh; marks the list as refreshing, sets header state 2, records the start
 * time that stopRefresh checks, and calls onRefresh on any listener.
 */
package com.torriren.sugar.framework.support.swipelistview;

/**
 * @className: RefreshStartRunnable
 * @Description: 开始刷新
 */

class RefreshStartRunnable implements Runnable {

	final PullToRefreshSwipeMenuListView listView;

	RefreshStartRunnable(PullToRefreshSwipeMenuListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {

		listView.refreshing = true;
		listView.headerView.setState(2);
		listView.lastRefreshTime = System.currentTimeMillis();
		if (listView.pullRefreshListener != null) {
			listView.pullRefreshListener.onRefresh();
		}
	}
}
