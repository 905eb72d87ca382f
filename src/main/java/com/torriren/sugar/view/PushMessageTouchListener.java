/*
 * Keeps touch gestures inside the push-message WebView so that parent views do not take them over.
 */
package com.torriren.sugar.view;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * 推送消息 Activity - WebView 触摸事件监听器
 */
class PushMessageTouchListener implements View.OnTouchListener {

    final PushMessageActivity activity;

    PushMessageTouchListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        WebView webView = (WebView) v;
        // Stops ancestors from intercepting the rest of this gesture, while returning false lets
        // the WebView handle the event itself. The view is cast without a check, so the listener
        // must be attached to a WebView.
        webView.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
