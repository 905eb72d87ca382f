/*
 * Extends the list scroll listener with one more callback, so a single object hears normal list
 * scrolling and also changes to the pull-down header view.
 */
package com.torriren.sugar.framework.support.swipelistview.pulltorefresh.listener;

import android.view.View;
import android.widget.AbsListView;

public interface PullScrollListener extends AbsListView.OnScrollListener {

	/**
	 * 下拉view已变化
	 * @param pullHeader 下拉头
	 */
	public void onPullViewChanged(View pullHeader);
}
