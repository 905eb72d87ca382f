/*
 * Sends a minus-one quantity request for a search result product to the search adapter's handler.
 * The message has what 0, and its bundle holds the product id, the current price as text and -1.
 * It uses the same keys as the plus listener with the opposite sign, and unlike that listener it
 * sends without consulting stock.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingBySearchKeyBean;

/**
 *
 * 减少数量监听器
 *
 */
class ShoppingMinusClickListener implements View.OnClickListener {

	private final ShoppingBySearchKeyBean product;
	private final ShoppingSearchKeyAdapter adapter;

	ShoppingMinusClickListener(ShoppingSearchKeyAdapter adapter, ShoppingBySearchKeyBean product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putString("bysearchkeyproId", product.getProductId());
		// The price is sent as a string built by concatenation, not as a number.
		bundle.putString("bysearchkeyPrice", product.getCurrentPrice() + "");
		bundle.putInt("bysearchkeynum", -1);
		msg.setData(bundle);
		adapter.messageHandler.sendMessage(msg);
	}
}
