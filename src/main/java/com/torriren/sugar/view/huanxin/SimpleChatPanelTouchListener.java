package com.torriren.sugar.view.huanxin;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the message area hides the keyboard and the input panels. Returning false lets the list
 * still handle the touch.
 */
class SimpleChatPanelTouchListener implements View.OnTouchListener {
    final HuanxinSimpleChatActivity activity;

    SimpleChatPanelTouchListener(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftKeyboard();
        activity.moreLayout.setVisibility(View.GONE);
        activity.btnSetModeVoice.setVisibility(View.VISIBLE);
        activity.btnEmoticonToggle.setVisibility(View.INVISIBLE);
        activity.faceContainer.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
        return false;
    }
}
