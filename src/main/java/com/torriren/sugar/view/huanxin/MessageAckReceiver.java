/*
 * Handles a message-acknowledgement broadcast. It finds the message by id in the conversation and
 * marks it acked, stops the broadcast from going further, and redraws the chat list.
 */
package com.torriren.sugar.view.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.helper.ChatManager;
import com.hyphenate.chat.EMMessage;

class MessageAckReceiver extends BroadcastReceiver {
    final HuanxinChatActivity activity;

    MessageAckReceiver(HuanxinChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        if (activity.conversation == null) {
            // The conversation is fetched for the sender only when the activity has none yet.
            activity.conversation = ChatManager.getInstance().getConversation2(from);
        }
        if (activity.conversation != null) {
            EMMessage msg = activity.conversation.getMessage(msgid, true);
            if (msg != null) {
                msg.setAcked(true);
            }
        }
        // abortBroadcast only has an effect on ordered broadcasts, and it runs even when no
        // message matched.
        abortBroadcast();
        activity.adapter.notifyDataSetChanged();
    }
}
