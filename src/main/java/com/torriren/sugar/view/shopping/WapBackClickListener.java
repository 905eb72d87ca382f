/*
 * Back button handler for the wap page. It steps back in the web view history when it can, and
 * closes the page with an animation only when there is no history left.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class WapBackClickListener implements View.OnClickListener {
	final ShoppingWapActivity wapActivity;

	WapBackClickListener(ShoppingWapActivity activity) {
		this.wapActivity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.wapActivity.webView.canGoBack()) {
			this.wapActivity.webView.goBack();
		} else {
			this.wapActivity.finishWithAnimation();
		}
	}
}
