/*
 * Runs when the search box fires an editor action, for any action id. It hides the soft keyboard,
 * then either opens ShoppingProductBySearchKeyActivity with the keyword under "mShopSearchKeyStr"
 * and a slide-in transition, or shows a prompt toast when the keyword is blank.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.PermissionUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final ShoppingSearchActivity searchActivity;

	SearchEditorActionListener(ShoppingSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		PermissionUtils.hideSoftInput(this.searchActivity.activity, this.searchActivity.getWindow().getDecorView().getWindowToken());
		// The check uses the trimmed keyword, so "  " counts as empty, but the untrimmed keyword
		// is what gets passed on.
		if (!TextUtils.isEmpty(this.searchActivity.searchKeyword.trim())) {
			Intent intent = new Intent(this.searchActivity.activity, ShoppingProductBySearchKeyActivity.class);
			intent.putExtra("mShopSearchKeyStr", this.searchActivity.searchKeyword);
			this.searchActivity.startActivity(intent);
			ActivityTransition.applySlideInTransition(this.searchActivity.activity);
		} else {
			this.searchActivity.showToast("请输入您要搜索的关键字");
		}
		// Returning false leaves the action unconsumed, so the framework's default handling of it
		// still runs.
		return false;
	}
}
