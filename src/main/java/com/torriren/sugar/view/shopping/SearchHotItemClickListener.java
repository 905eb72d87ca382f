/*
 * Opens the search results for a tapped hot keyword. The soft keyboard is hidden,
 * ShoppingProductBySearchKeyActivity is started with the keyword under "mShopSearchKeyStr", and a
 * slide-in transition follows. The keyword is passed on unchecked, whether or not it is empty.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.adapter.shopping.ShoppingHistoryAdapter;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.PermissionUtils;

class SearchHotItemClickListener implements ShoppingHistoryAdapter.OnKeywordSelectedListener {
	final ShoppingSearchActivity searchActivity;

	SearchHotItemClickListener(ShoppingSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onKeywordSelected(String keyword) {
		PermissionUtils.hideSoftInput(this.searchActivity.activity, this.searchActivity.getWindow().getDecorView().getWindowToken());
		Intent intent = new Intent(this.searchActivity.activity, ShoppingProductBySearchKeyActivity.class);
		intent.putExtra("mShopSearchKeyStr", keyword);
		this.searchActivity.startActivity(intent);
		ActivityTransition.applySlideInTransition(this.searchActivity.activity);
	}
}
