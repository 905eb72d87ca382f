/*
 * Handles two broadcast actions for the chat screen: closeChat finishes the activity, and phoneAsk
 * marks the next message as a call request and sends a fixed text asking the doctor about a voice
 * call.
 */
package com.torriren.sugar.view.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.framework.util.Logger;

class ChatEventReceiver extends BroadcastReceiver {
    final HuanxinChatActivity activity;

    ChatEventReceiver(HuanxinChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionName = intent.getAction();
        if ("closeChat".equals(actionName)) {
            Logger.error(activity.logTag, "closeChat");
            activity.finish();
        } else if ("phoneAsk".equals(actionName)) {
            // SendMessageTask copies this field into the phoneAsk attribute and sets it back to 0
            // after each send.
            activity.phoneAskFlag = "1";
            activity.sendText("医生你好，是否有时间语音通话？");
        }
    }
}
