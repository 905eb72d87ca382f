/*
 * Drives the wap page's web view. Every link is loaded in the same view, a loading indicator spans
 * each page load, and a close icon appears whenever the view moves to a URL other than the start
 * link.
 */
package com.torriren.sugar.view.shopping;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sugar.framework.util.Logger;

class WapWebViewClient extends WebViewClient {
	final ShoppingWapActivity wapActivity;

	WapWebViewClient(ShoppingWapActivity activity) {
		this.wapActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error("跳转", url);
		this.wapActivity.webView.loadUrl(url);
		// Returning true after loadUrl keeps navigation inside this web view instead of handing
		// the link to the system.
		return true;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		this.wapActivity.showLoading();
		Logger.error("跳转", url);
		Logger.error("跳转1", this.wapActivity.decodeUrl(this.wapActivity.linkUrl));
		Logger.error("跳转2", this.wapActivity.decodeUrl(url));
		// The close icon is only shown once the user has left the start page
		if (this.wapActivity.decodeUrl(this.wapActivity.linkUrl).equals(this.wapActivity.decodeUrl(url))) {
			this.wapActivity.setLeftCloseIcon(false, null);
			return;
		}
		ShoppingWapActivity activity = this.wapActivity;
		// Each page start away from the start link builds a new WapRetryClickListener, which
		// closes the whole activity when tapped.
		activity.setLeftCloseIcon(true, new WapRetryClickListener(this));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.wapActivity.hideLoading();
		// Image loading is turned on once a page finishes if it was off, so images held back
		// during the load appear afterwards.
		if (!view.getSettings().getLoadsImagesAutomatically()) {
			view.getSettings().setLoadsImagesAutomatically(true);
		}
	}
}
