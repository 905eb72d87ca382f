/*
 * Handles the reply to a clear-search-history request for ShoppingSearchActivity, showing the
 * loading indicator while the request runs.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ClearHistoryCallback implements ResponseCallback<NoDataBean> {
	final ShoppingSearchActivity searchActivity;

	ClearHistoryCallback(ShoppingSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onStart() {
		this.searchActivity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<NoDataBean> response) {
		this.searchActivity.hideLoading();
		// The local history list is emptied and redrawn only on code 1, so a failed request leaves
		// the shown history as it was.
		if (response.header.code == 1) {
			this.searchActivity.historyAdapter.getKeywords().clear();
			this.searchActivity.historyAdapter.notifyDataSetChanged();
			this.searchActivity.showToast("清空历史搜索记录成功");
		}
	}
}
