/*
 * Handles the plus button of a search result row. It compares the stock with the cart amount
 * captured when the row was bound. It then either shows a sold-out toast or sends a plus-one
 * message to the search adapter's handler, with what 0, the product id and the price text.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingBySearchKeyBean;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 *
 * 增加数量监听器
 *
 */
class ShoppingPlusClickListener implements View.OnClickListener {

	private final int stock;
	private final ShoppingCarBean cartItem;
	private final ShoppingBySearchKeyBean product;
	private final ShoppingSearchKeyAdapter adapter;

	ShoppingPlusClickListener(ShoppingSearchKeyAdapter adapter, int stock, ShoppingCarBean cartItem, ShoppingBySearchKeyBean product) {
		this.adapter = adapter;
		this.stock = stock;
		this.cartItem = cartItem;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		// A null cart item counts as amount 0. For example, stock 5 with 5 in the cart gives 0 and
		// shows the toast, while stock 5 with 3 in the cart sends the message. The amount is the
		// one read at bind time, so the row must be redrawn after the cart changes for this check
		// to see the new amount.
		if (stock - (cartItem == null ? 0 : cartItem.getAmount()) == 0) {
			ToastUtil.getInstance().showShort("这件商品已经卖光啦！");
		} else {
			Message msg = new Message();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("bysearchkeyproId", product.getProductId());
			bundle.putString("bysearchkeyPrice", product.getCurrentPrice() + "");
			bundle.putInt("bysearchkeynum", 1);
			msg.setData(bundle);
			adapter.messageHandler.sendMessage(msg);
		}
	}
}
