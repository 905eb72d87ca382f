/*
 * When a touch ends, calls the owner's showLeadPage with the container's webview and the stored
 * position, and returns false so the webview still handles the touch.
 */
package com.torriren.sugar.helper;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.torriren.sugar.R;

class WebViewTouchListener implements View.OnTouchListener{
    private final PopupHelper owner;
    private final View webContainer;
    private final int position;

    WebViewTouchListener(PopupHelper owner, View webContainer, int position) {
        this.owner = owner;
        this.webContainer = webContainer;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP triggers the call, so a drag calls it once at release rather than on
        // every move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.showLeadPage((WebView) webContainer.findViewById(R.id.webview), position);
        }

        return false;
    }
}
