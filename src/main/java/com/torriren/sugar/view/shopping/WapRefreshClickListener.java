/*
 * Click handler that calls initTitleBar on the wap page.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class WapRefreshClickListener implements View.OnClickListener {
	final ShoppingWapActivity wapActivity;

	WapRefreshClickListener(ShoppingWapActivity activity) {
		this.wapActivity = activity;
	}

	@Override
	public void onClick(View view) {
		this.wapActivity.initTitleBar();
	}
}
