package com.torriren.sugar.view.sugarfriend;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the ranking detail page inside the page and hides the loading view once it has
 * loaded.
 */
class RankingDetailWebViewClient extends WebViewClient {
    final SugarFriendRankingDetailActivity activity;

    RankingDetailWebViewClient(SugarFriendRankingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}
