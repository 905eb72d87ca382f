/*
 * Close icon handler created by WapWebViewClient. It reaches the activity through that client and
 * finishes it with an animation.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class WapRetryClickListener implements View.OnClickListener {
	final WapWebViewClient webViewClient;

	WapRetryClickListener(WapWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public void onClick(View view) {
		this.webViewClient.wapActivity.finishWithAnimation();
	}
}
