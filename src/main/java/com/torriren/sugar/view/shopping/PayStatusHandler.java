/*
 * Handles message 0, posted by GroupShareUrlCallback, by passing the order goods id, order number,
 * goods image and the stored payTitle and payTip links to the share popup; other message codes are
 * ignored.
 */
package com.torriren.sugar.view.shopping;

import android.os.Handler;
import android.os.Message;

class PayStatusHandler extends Handler {
	final ShoppingPayStatusActivity payStatusActivity;

	PayStatusHandler(ShoppingPayStatusActivity activity) {
		this.payStatusActivity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			this.payStatusActivity.shopTipPopup.setShareData(this.payStatusActivity.orderGoodsId, this.payStatusActivity.payResult.getOrderNum(), this.payStatusActivity.orderGoodsImage, this.payStatusActivity.payTitle, this.payStatusActivity.payTip);
		}
	}
}
