/*
 * Click handler that closes the search page through finishWithAnimation.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final ShoppingSearchActivity searchActivity;

	SearchClickListener(ShoppingSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onClick(View view) {
		this.searchActivity.finishWithAnimation();
	}
}
