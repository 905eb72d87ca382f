package com.torriren.sugar.framework.support.swipelistview;

import android.util.Log;

/**
 * @className: RefreshRunnable
 * @Description: 延时结束刷新
 */

class RefreshRunnable implements Runnable {

	final PullToRefreshSwipeMenuListView listView;

	RefreshRunnable(PullToRefreshSwipeMenuListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		Log.i("SwipeListView列表","执行====刷新");
		// This is the delayed half of stopRefresh, which has already cleared refreshing.
		listView.resetHeader();
	}
}
