/*
 * Second WebView client for HealthReportsActivity with the same behaviour: loading shown on page
 * start and hidden on finish or error, a network-error view on failure, and the activity closed
 * when the home address is requested.
 */
package com.torriren.sugar.view.mycenter;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReportsWebClientSecondary extends WebViewClient {
    final HealthReportsActivity activity;

    ReportsWebClientSecondary(HealthReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("", url);
        // Finishing does not cancel the navigation; super's default result still lets the WebView
        // load this URL.
        if ("http://www.healthapp.example/".equals(url)) {
            activity.finishWithAnimation();
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
        // Clears the indicator before showNetError so a failed load does not leave loading on
        // screen.
        activity.hideLoading();
        System.out.println("加载失败了");
        activity.showNetError();
    }
}
