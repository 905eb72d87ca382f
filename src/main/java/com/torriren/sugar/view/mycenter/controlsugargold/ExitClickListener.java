/*
 * Close-icon handler set by ControlSugarGoldWebViewClient; it finishes the owning activity at once
 * and skips any WebView history, unlike the back icon.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final ControlSugarGoldWebViewClient webClient;

    ExitClickListener(ControlSugarGoldWebViewClient webViewClient) {
        webClient = webViewClient;
    }

    @Override
    public void onClick(View v) {
        webClient.activity.finishWithAnimation();
    }
}
