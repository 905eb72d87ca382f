/*
 * Callbacks that the pull-to-refresh code uses to start a refresh or to cancel one.
 */
package com.torriren.sugar.framework.support.swipelistview.pulltorefresh.listener;

public interface RefreshListener {
	public void onRefresh();
	public void onCancel();
}
