/*
 * Ties the rules page's loading indicator to page loads: it is shown when a page starts loading
 * and hidden when it finishes, each after the default WebViewClient handling runs.
 */
package com.torriren.sugar.view.mycenter;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RulesWebViewClient extends WebViewClient {

    final RulesWebViewActivity activity;

    RulesWebViewClient(RulesWebViewActivity activity) {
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
