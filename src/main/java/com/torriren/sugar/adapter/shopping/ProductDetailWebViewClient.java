/*
 * Stops the product detail WebView from following links: returning true from
 * shouldOverrideUrlLoading claims every URL, so the page never navigates and the URL is only
 * logged.
 */
package com.torriren.sugar.adapter.shopping;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sugar.framework.util.Logger;

class ProductDetailWebViewClient extends WebViewClient {
    final ProductDetailAdapter adapter;

    ProductDetailWebViewClient(ProductDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error("点击", url);
        return true;
    }
}
