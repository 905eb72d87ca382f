/*
 * Updates the order with the number given at construction in ShoppingOrderListView after a
 * status-change request, notifying the page's listener at start and at reply in the same way as
 * OrderNoticeCallback3.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class OrderStatusCallback implements ResponseCallback<NoDataBean> {
	final ShoppingOrderListView payPage;
	final String orderNum;

	OrderStatusCallback(ShoppingOrderListView page, String orderNum) {
		this.payPage = page;
		this.orderNum = orderNum;
	}

	@Override
	public void onStart() {
		if (this.payPage.listener != null) {
			this.payPage.listener.onRequestFailed();
		}
	}

	@Override
	public void onResponse(ResponseWrapper<NoDataBean> response) {
		if (this.payPage.listener != null) {
			this.payPage.listener.onRequestFinished();
		}
		if (response.header.code == 1) {
			// Every order whose number matches is set to status 4, not only the first; the list is
			// redrawn once after the loop, even when no order matched.
			for (int i = 0; i < this.payPage.adapter.getOrders().size(); i++) {
				if (this.orderNum.equals(this.payPage.adapter.getOrders().get(i).getOrderNum())) {
					this.payPage.adapter.getOrders().get(i).setStatus(4);
				}
			}
			this.payPage.adapter.notifyDataSetChanged();
		}
	}
}
