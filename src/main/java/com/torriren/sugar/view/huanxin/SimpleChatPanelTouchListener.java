/*
 * Collapses the simple chat input area on a panel touch: it hides the keyboard, the more view and
 * the face and emoticon containers, and shows the voice-mode button again.
 */
package com.torriren.sugar.view.huanxin;

import android.view.MotionEvent;
import android.view.View;

class SimpleChatPanelTouchListener implements View.OnTouchListener {
    final HuanxinSimpleChatActivity activity;

    SimpleChatPanelTouchListener(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftKeyboard();
        activity.moreView.setVisibility(View.GONE);
        activity.voiceModeButton.setVisibility(View.VISIBLE);
        activity.emoticonsChecked.setVisibility(View.INVISIBLE);
        activity.faceContainer.setVisibility(View.GONE);
        activity.emoticonsContainer.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
