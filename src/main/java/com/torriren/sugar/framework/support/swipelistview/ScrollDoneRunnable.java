/*
 * Posted to the UI thread by ScrollBackTask once the header is tall enough; it logs the heights
 * and calls startRefresh.
 */
package com.torriren.sugar.framework.support.swipelistview;

import com.torriren.sugar.framework.util.Logger;

/**
 * @className: ScrollDoneRunnable
 * @Description: 执行下拉结束操作
 */

class ScrollDoneRunnable implements Runnable {

	final ScrollBackTask task;

	ScrollDoneRunnable(ScrollBackTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Logger.error("循环",task.listView.headerView.getContentHeight()+" "+task.listView.headerView.getMinHeight());
		task.listView.startRefresh();
	}
}
