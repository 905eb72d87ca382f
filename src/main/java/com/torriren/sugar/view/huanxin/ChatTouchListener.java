/*
 * When the input is touched while the emoticon panel is open, closes that panel and the more panel
 * and shows the button container and voice-mode button. Every touch then focuses the input.
 */
package com.torriren.sugar.view.huanxin;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final HuanxinChatActivity activity;

    ChatTouchListener(HuanxinChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.emoticonsShown) {
            // Clearing the flag first makes later touches skip this block until the panel is
            // opened again.
            activity.emoticonsShown = false;
            activity.buttonContainer.setVisibility(View.VISIBLE);
            activity.faceContainer.setVisibility(View.GONE);
            activity.buttonSetModeVoice.setVisibility(View.VISIBLE);
            activity.emoticonsChecked.setVisibility(View.INVISIBLE);
            activity.moreLayout.setVisibility(View.GONE);
        }
        activity.inputEditText.requestFocus();
        return false;
    }
}
