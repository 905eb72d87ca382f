/*
 * Watches the AWebView load on the ranking detail page. Success only hides loading. Failure hides
 * the web view, shows the raw url in linkText instead, and hides the right title text.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

import com.torriren.sugar.framework.support.views.AWebView;

class RankingDetailWebCallback implements AWebView.LoadListener {

    final SugarFriendRankingDetailActivity activity;

    RankingDetailWebCallback(SugarFriendRankingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess() {
        activity.hideLoading();
    }

    @Override
    public void onLoadFailure() {
        activity.hideLoading();
        activity.webView.setVisibility(View.GONE);
        activity.linkText.setVisibility(View.VISIBLE);
        activity.linkText.setText(activity.url);
        activity.setRightTextVisible(false);
    }
}
