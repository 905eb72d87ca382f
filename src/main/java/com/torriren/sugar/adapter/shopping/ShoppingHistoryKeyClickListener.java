/*
 * Forwards a tapped keyword chip's search key to the history adapter's OnKeywordSelectedListener,
 * and does nothing when the adapter has no listener.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingHotAndHistoryProtuctBean;

/**
 *
 * 搜索关键字点击监听器
 *
 */
class ShoppingHistoryKeyClickListener implements View.OnClickListener {

	private final ShoppingHotAndHistoryProtuctBean product;
	private final ShoppingHistoryAdapter adapter;

	ShoppingHistoryKeyClickListener(ShoppingHistoryAdapter adapter, ShoppingHotAndHistoryProtuctBean product) {
		this.adapter = adapter;
		this.product = product;
	}

	/**
	 * The listener is read at click time, so a listener set on the adapter later also applies to
	 * chips already shown.
	 */
	@Override
	public void onClick(View view) {
		//根据关键字查询搜索
		if (adapter.listener != null) {
			adapter.listener.onKeywordSelected(product.getSearchKey());
		}
	}
}
