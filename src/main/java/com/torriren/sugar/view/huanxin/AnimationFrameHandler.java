/*
 * Shows the microphone image frame indexed by each message's what value, so what must be a valid
 * index into the activity's frame array.
 */
package com.torriren.sugar.view.huanxin;

import android.os.Handler;
import android.os.Message;

class AnimationFrameHandler extends Handler {
    final HuanxinChatActivity activity;

    AnimationFrameHandler(HuanxinChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.micImage.setImageDrawable(activity.micImages[msg.what]);
    }
}
