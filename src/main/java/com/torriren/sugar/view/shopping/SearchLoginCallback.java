/*
 * Dialog callback for the search page that calls initTitleBar on confirm and does nothing on
 * cancel.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class SearchLoginCallback implements DialogHelper.DialogCallback {
	final ShoppingSearchActivity searchActivity;

	SearchLoginCallback(ShoppingSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onConfirm() {
		this.searchActivity.initTitleBar();
	}

	@Override
	public void onCancel() {
	}
}
