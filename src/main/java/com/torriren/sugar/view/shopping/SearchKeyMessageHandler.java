/*
 * Copies a product choice from message 0 into ShoppingProductBySearchKeyActivity. The
 * "bysearchkeyproId" string goes to categoryId, "bysearchkeyPrice" to brandId and the
 * "bysearchkeynum" int to sortOrder, and then initTitleBar is called. AddToCartCallback later
 * reads these three fields.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SearchKeyMessageHandler extends Handler {
	final ShoppingProductBySearchKeyActivity productListActivity;

	SearchKeyMessageHandler(ShoppingProductBySearchKeyActivity activity) {
		this.productListActivity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			Bundle bundle = message.getData();
			this.productListActivity.categoryId = bundle.getString("bysearchkeyproId");
			this.productListActivity.brandId = bundle.getString("bysearchkeyPrice");
			this.productListActivity.sortOrder = bundle.getInt("bysearchkeynum");
			this.productListActivity.initTitleBar();
		}
	}
}
