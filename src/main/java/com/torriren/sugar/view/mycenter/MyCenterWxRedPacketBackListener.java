/*
 * Back button on the WeChat red-packet web page: while the WebView has an earlier page it goes
 * back one step, and once none remains it closes the activity with its animation.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

class MyCenterWxRedPacketBackListener implements View.OnClickListener {

    final MyCenterWxRedPacketWapActivity activity;

    MyCenterWxRedPacketBackListener(MyCenterWxRedPacketWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finishWithAnimation();
        }
    }
}
