/*
 * Fetches share links after payment: on success it stores the reply's url in payTitle and its
 * qqUrl in payTip, then posts message 0 one second later to the activity handler, where
 * PayStatusHandler hands them to the share popup.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.GroupShareWeChartUrlBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class GroupShareUrlCallback implements ResponseCallback<GroupShareWeChartUrlBean> {
	final ShoppingPayStatusActivity payStatusActivity;

	GroupShareUrlCallback(ShoppingPayStatusActivity activity) {
		this.payStatusActivity = activity;
	}

	@Override
	public void onStart() {
		this.payStatusActivity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<GroupShareWeChartUrlBean> response) {
		this.payStatusActivity.hideLoading();
		if (response.header.code == 1) {
			this.payStatusActivity.payTitle = response.data.getUrl();
			this.payStatusActivity.payTip = response.data.getQqUrl();
			// Both fields are written before the message is posted, so the handler reads the new
			// values.
			this.payStatusActivity.handler.sendEmptyMessageDelayed(0, 1000L);
		}
	}
}
