/*
 * Sets the wap page title from the loaded page only while the activity has no title yet. Once
 * title is non-empty, later page titles are ignored, so the first title received stays.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WapWebChromeClient extends WebChromeClient {
	final ShoppingWapActivity wapActivity;

	WapWebChromeClient(ShoppingWapActivity activity) {
		this.wapActivity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (TextUtils.isEmpty(this.wapActivity.title)) {
			this.wapActivity.title = title;
			this.wapActivity.setTitleText(title);
		}
		super.onReceivedTitle(view, title);
	}
}
