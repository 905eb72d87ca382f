/*
 * Keeps link navigation inside the red-packet WebView: each requested URL is logged and loaded
 * into the activity's webView, and returning true tells the WebView the app has handled the URL
 * itself.
 */
package com.torriren.sugar.view.mycenter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sugar.framework.util.Logger;

class MyCenterWxRedPacketWebViewClient extends WebViewClient {

    final MyCenterWxRedPacketWapActivity activity;

    MyCenterWxRedPacketWebViewClient(MyCenterWxRedPacketWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error("跳转", url);
        activity.webView.loadUrl(url);
        return true;
    }
}
