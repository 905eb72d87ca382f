/*
 * Handles a read-receipt broadcast for the chat screen: it finds the conversation named by the
 * "from" extra, marks the message with the "msgid" extra as acked, stops the ordered broadcast and
 * redraws the message list.
 */
package com.torriren.sugar.view.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.helper.ChatManager;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

class AckMessageReceiver extends BroadcastReceiver {
    final HuanxinSimpleChatActivity activity;

    AckMessageReceiver(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgid = intent.getStringExtra("msgid");
        String msgFrom = intent.getStringExtra("from");
        EMConversation conversation = ChatManager.getInstance().getConversation2(msgFrom);
        if (conversation != null) {
            EMMessage msg = conversation.getMessage(msgid, true);
            if (msg != null) {
                msg.setAcked(true);
            }
        }
        // The broadcast is aborted even when no conversation or message matched, so lower-priority
        // receivers of this ordered broadcast never see it.
        abortBroadcast();
        activity.messageAdapter.notifyDataSetChanged();
    }
}
