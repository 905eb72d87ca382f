/*
 * Fills the search page's hot and history keyword lists from one reply. On a success code with
 * data, each adapter's list is cleared, refilled and redrawn, and the matching progress bar is
 * hidden. On failure nothing changes and both progress bars stay visible.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingHotAndHistoryListBean;
import com.torriren.sugar.bean.shopping.ShoppingHotAndHistoryProtuctBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class HotAndHistoryCallback implements ResponseCallback<ShoppingHotAndHistoryListBean> {
	final ShoppingSearchActivity searchActivity;

	HotAndHistoryCallback(ShoppingSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResponse(ResponseWrapper<ShoppingHotAndHistoryListBean> response) {
		if ((response.header.code == 1) && (response.data != null)) {
			List<ShoppingHotAndHistoryProtuctBean> hotBeans = response.data.getHotSearch();
			List<ShoppingHotAndHistoryProtuctBean> historyBeans = response.data.getHistorySearch();
			// Clearing before addAll replaces the list instead of appending, so repeated loads
			// don't duplicate keywords.
			this.searchActivity.hotAdapter.getKeywords().clear();
			this.searchActivity.hotAdapter.getKeywords().addAll(hotBeans);
			this.searchActivity.hotAdapter.notifyDataSetChanged();
			// View.GONE removes the progress bar from the layout.
			this.searchActivity.findViewById(R.id.progressbar_hot).setVisibility(View.GONE);
			// The history list goes through the same clear, refill and redraw steps after the hot
			// list.
			this.searchActivity.historyAdapter.getKeywords().clear();
			this.searchActivity.historyAdapter.getKeywords().addAll(historyBeans);
			this.searchActivity.historyAdapter.notifyDataSetChanged();
			this.searchActivity.findViewById(R.id.progressbar_history).setVisibility(View.GONE);
		}
	}
}
