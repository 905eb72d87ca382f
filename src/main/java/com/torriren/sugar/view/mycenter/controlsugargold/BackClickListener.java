/*
 * Handles the title-bar back icon on ControlSugarGoldActivity. It steps back through the WebView
 * history while there is one, and closes the activity only when no earlier page is left.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ControlSugarGoldActivity activity;

    BackClickListener(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack(); //返回上一页面
        } else {
            activity.finishWithAnimation();
        }
    }
}
