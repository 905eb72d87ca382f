/*
 * Pull-to-refresh handler for the search results. It resets pageIndex to 1, so the next reply
 * replaces the list, before calling requestPermissions on the activity.
 */
package com.torriren.sugar.view.shopping;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class SearchKeyRefreshListener implements RefreshableView.RefreshListener {
	final ShoppingProductBySearchKeyActivity productListActivity;

	SearchKeyRefreshListener(ShoppingProductBySearchKeyActivity activity) {
		this.productListActivity = activity;
	}

	@Override
	public void onRefresh(ViewGroup viewGroup) {
		this.productListActivity.pageIndex = 1;
		this.productListActivity.requestPermissions();
	}
}
