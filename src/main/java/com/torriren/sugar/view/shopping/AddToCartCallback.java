/*
 * Applies the reply to a cart change request to the local cart store for
 * ShoppingProductBySearchKeyActivity. On a success code it removes or adds the product and redraws
 * the product list; on a purchase-limit reply it tells the user. It reads categoryId, brandId and
 * sortOrder, which SearchKeyMessageHandler fills from a message, so those fields must be set
 * before this reply arrives.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.database.ShoppingCarDao;

class AddToCartCallback implements ResponseCallback<ShoppingCarBean> {
	final ShoppingProductBySearchKeyActivity productListActivity;

	AddToCartCallback(ShoppingProductBySearchKeyActivity activity) {
		this.productListActivity = activity;
	}

	@Override
	public void onStart() {
		this.productListActivity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<ShoppingCarBean> response) {
		this.productListActivity.hideLoading();
		// Only code 1 counts as success; any other code falls through to the purchase-limit
		// message check.
		if (response.header.code == 1) {
			// A count of -1 means the product was taken out of the cart
			if (this.productListActivity.sortOrder == -1) {
				ShoppingCarDao.getInstance(this.productListActivity.activity).removeFromCart(this.productListActivity.getDbHelper().getUserId(), this.productListActivity.categoryId);
				this.productListActivity.productAdapter.notifyDataSetChanged();
			} else {
				// The stored bean carries only the product id, taken from categoryId, and the
				// price, taken from brandId.
				ShoppingCarBean bean = new ShoppingCarBean();
				bean.setProductId(this.productListActivity.categoryId);
				bean.setPrice(this.productListActivity.brandId);
				ShoppingCarDao.getInstance(this.productListActivity.activity).addToCart(this.productListActivity.getDbHelper().getUserId(), bean);
				this.productListActivity.productAdapter.notifyDataSetChanged();
			}
		} else if (response.header.message.equals("限购"))
			this.productListActivity.showToast("该商品已超出购买限制，只能下个月再买了哦！");
	}
}
