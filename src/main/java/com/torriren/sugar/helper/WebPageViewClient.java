/*
 * Logs each URL the web view is asked to load, scrolls the container's webview down by 100 pixels,
 * then returns the base WebViewClient's default answer.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

class WebPageViewClient extends WebViewClient {

    private final PopupHelper owner;
    private final View containerView;

    WebPageViewClient(PopupHelper owner, View containerView) {
        this.owner = owner;
        this.containerView = containerView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error("加载地址", url);
        // The view that gets scrolled is looked up in the container rather than taken from the
        // method's view argument.
        WebView webView = (WebView) containerView.findViewById(R.id.webview);
        webView.scrollBy(0, 100);
        // The base implementation returns false, so the WebView still loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
