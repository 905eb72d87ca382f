/*
 * Loads one page of search results into ShoppingProductBySearchKeyActivity. pageIndex is 1 for a
 * fresh load, as set by SearchKeyRefreshListener. Page 1 clears the list, each successful page is
 * appended, and pageIndex advances while the reply's total is larger. searchType 1 and 2 keep the
 * reply in comprehensiveList or quantityList, and searchType 3 toggles priceSortState.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingBySearchKeyList;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class SearchKeyProductCallback implements ResponseCallback<ShoppingBySearchKeyList> {
	final ShoppingProductBySearchKeyActivity productListActivity;

	SearchKeyProductCallback(ShoppingProductBySearchKeyActivity activity) {
		this.productListActivity = activity;
	}

	@Override
	public void onStart() {
		this.productListActivity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<ShoppingBySearchKeyList> response) {
		this.productListActivity.hideLoading();
		// The refresh spinner and the footer are reset on every reply, whether or not it succeeds.
		this.productListActivity.refreshView.finishRefresh();
		this.productListActivity.listView.showFooterIdle();
		// This clear happens before the code is checked, so a failed first page leaves an empty
		// list.
		if (this.productListActivity.pageIndex == 1)
			this.productListActivity.productAdapter.getProducts().clear();
		if (response.header.code == 1) {
			ShoppingBySearchKeyList temp = null;
			// Price sorting flips between ascending and descending on every successful load
			if (this.productListActivity.searchType == 3) {
				if (this.productListActivity.priceSortState == 1) {
					this.productListActivity.priceSortState = 0;
				} else {
					this.productListActivity.priceSortState = 1;
				}
			}
			if ((temp = response.data) != null) {
				// A total of 0 stops here with a toast, before anything is added or redrawn.
				if (temp.getTotal() == 0) {
					this.productListActivity.showToast("还没有商品哟");
					return;
				}
				// total is compared with pageIndex, so it acts as a page count. With a total of 3,
				// pages 1 and 2 advance pageIndex, page 3 shows the no-more footer, and any
				// pageIndex above 3 returns here without adding items.
				if (this.productListActivity.pageIndex > temp.getTotal()) {
					this.productListActivity.listView.showNoMoreFooter();
					return;
				}
				if (this.productListActivity.searchType == 1) {
					this.productListActivity.comprehensiveList = temp;
					this.productListActivity.productAdapter.getProducts().addAll(this.productListActivity.comprehensiveList.getProductList());
				} else if (this.productListActivity.searchType == 2) {
					this.productListActivity.quantityList = temp;
					this.productListActivity.productAdapter.getProducts().addAll(this.productListActivity.quantityList.getProductList());
				} else if (this.productListActivity.searchType == 3) {
					if (this.productListActivity.pageIndex == 1)
						this.productListActivity.productAdapter.getProducts().clear();
					this.productListActivity.productAdapter.getProducts().addAll(temp.getProductList());
				}
				this.productListActivity.productAdapter.notifyDataSetChanged();
				if (temp.getTotal() > this.productListActivity.pageIndex) {
					this.productListActivity.pageIndex++;
				} else {
					this.productListActivity.listView.showNoMoreFooter();
				}
			} else if (this.productListActivity.pageIndex == 1) {
				this.productListActivity.showToast("还没有商品哟");
			} else {
				this.productListActivity.listView.showNoMoreFooter();
			}
		} else if (this.productListActivity.pageIndex == 1) {
			this.productListActivity.showToast("还没有商品哟");
		} else {
			this.productListActivity.listView.showNoMoreFooter();
		}
	}
}
