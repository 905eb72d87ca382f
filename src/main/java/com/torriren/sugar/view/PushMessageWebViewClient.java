/*
 * Ties a push message WebView's page loads to its activity's loading view: each page start shows
 * it and each page finish hides it, after the WebViewClient default runs.
 */
package com.torriren.sugar.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading view while a push message page loads.
 */
class PushMessageWebViewClient extends WebViewClient {

    final PushMessageActivity activity;

    PushMessageWebViewClient(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.hideLoading();
    }
}
