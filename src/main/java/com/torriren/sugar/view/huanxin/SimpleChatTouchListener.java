/*
 * When the input is touched while emoticons are showing, clears that state, shows the emoticon
 * container and voice-mode button, and hides the face container and more view. Every touch then
 * focuses the input.
 */
package com.torriren.sugar.view.huanxin;

import android.view.MotionEvent;
import android.view.View;

class SimpleChatTouchListener implements View.OnTouchListener {
    final HuanxinSimpleChatActivity activity;

    SimpleChatTouchListener(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.showingEmoticons) {
            // Clearing the flag first makes later touches skip this block until emoticons are
            // shown again.
            activity.showingEmoticons = false;
            activity.emoticonsContainer.setVisibility(View.VISIBLE);
            activity.faceContainer.setVisibility(View.GONE);
            activity.voiceModeButton.setVisibility(View.VISIBLE);
            activity.emoticonsChecked.setVisibility(View.INVISIBLE);
            activity.moreView.setVisibility(View.GONE);
        }
        activity.mEditTextContent.requestFocus();
        return false;
    }
}
