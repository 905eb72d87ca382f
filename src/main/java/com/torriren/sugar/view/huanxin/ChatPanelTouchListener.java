/*
 * Collapses the input area when the chat panel is touched: it hides the keyboard and the times,
 * more, face and button panels, and shows the voice-mode button again.
 */
package com.torriren.sugar.view.huanxin;

import android.view.MotionEvent;
import android.view.View;

class ChatPanelTouchListener implements View.OnTouchListener {
    final HuanxinChatActivity activity;

    ChatPanelTouchListener(HuanxinChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        activity.bottomTimesLayout.setVisibility(View.GONE);
        activity.moreLayout.setVisibility(View.GONE);
        activity.buttonSetModeVoice.setVisibility(View.VISIBLE);
        activity.emoticonsChecked.setVisibility(View.INVISIBLE);
        activity.faceContainer.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
