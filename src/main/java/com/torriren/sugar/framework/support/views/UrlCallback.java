/*
 * Receives the result of AWebView's probe request and decides whether the web view loads the page.
 * A successful request, or a server error with status 500 or above, loads the URL and reports
 * success; any other error reports failure without loading.
 */
package com.torriren.sugar.framework.support.views;

import com.android.volley.VolleyError;
import com.torriren.sugar.framework.net.ParseCallback;
import com.torriren.sugar.framework.util.Logger;

class UrlCallback implements ParseCallback {
	final AWebView webView;
	final String url;

	UrlCallback(AWebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void onSuccess(String data) {
		Logger.error("请求成功", data);
		webView.loadUrl(url);
		webView.listener.onLoadSuccess();
	}

	@Override
	public void onError(VolleyError error) {
		Logger.error("请求错误", "==========");
		// A missing error or a missing network response falls through to the failure callback.
		if (error != null && error.networkResponse != null) {
			Logger.error("请求错误", error.networkResponse.statusCode + "");
			// A 5xx status still loads the page and counts as success, so only client-side or
			// connection errors report failure.
			if (error.networkResponse.statusCode >= 500) {
				webView.loadUrl(url);
				webView.listener.onLoadSuccess();
				return;
			}
		}
		webView.listener.onLoadFailure();
	}
}
