/*
 * Shows the microphone image frame indexed by each message's what value, so what must be a valid
 * index into the simple chat activity's frame array.
 */
package com.torriren.sugar.view.huanxin;

import android.os.Handler;
import android.os.Message;

class SimpleAnimationHandler extends Handler {
    final HuanxinSimpleChatActivity activity;

    SimpleAnimationHandler(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.micImage.setImageDrawable(activity.micImages[msg.what]);
    }
}
