/*
 * Forwards WebView load callbacks to the activity, which owns the loading and error views; this
 * class keeps no state of its own.
 */
package com.torriren.sugar.view.risk;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading overlay while a report page loads, and the network error view when it fails.
 */
class OldReportWebViewClient extends WebViewClient {

    final RiskResultOldReportActivity activity;

    OldReportWebViewClient(RiskResultOldReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The overlay is shown before the default handling on start, and hidden after it on
        // finish.
        activity.showLoading();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The overlay is hidden first so it is not left showing over the error view.
        activity.hideLoading();
        activity.showNetError();
    }
}
