/*
 * Keeps all navigation inside the activity's WebView and drives the title bar. Each page start
 * shows loading and decides whether a close icon is needed, and each page finish hides loading.
 * The close icon appears only when the decoded start URL differs from the decoded currentUrl, and
 * ExitClickListener uses it to finish the activity.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sugar.framework.util.Logger;

class ControlSugarGoldWebViewClient extends WebViewClient {
    final ControlSugarGoldActivity activity;

    ControlSugarGoldWebViewClient(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error("跳转", url);
        // Loads the link in the same WebView and returns true, so no outside app takes over the
        // link.
        activity.webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoading();
        Logger.error("跳转", url);
        Logger.error("跳转1", activity.decodeUrl(activity.currentUrl));
        Logger.error("跳转2", activity.decodeUrl(url));
        // Example: a currentUrl of "a%20b" and a url of "a b" both decode to "a b", so the close
        // icon is hidden; a null currentUrl decodes to "", so any non-empty page shows the icon.
        if (activity.decodeUrl(activity.currentUrl).equals(activity.decodeUrl(url))) {
            activity.setLeftCloseIcon(false, null);
        } else {
            activity.setLeftCloseIcon(true, new ExitClickListener(this));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}
