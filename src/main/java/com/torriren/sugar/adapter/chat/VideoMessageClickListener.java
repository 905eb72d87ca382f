/*
 * On a tap of a video message in ChatMessageAdapter2, builds a ShowVideoActivity intent with the
 * body's local path, secret and remote URL. Before starting the activity, it sends a read ack for
 * a received one-to-one message that is not yet acked.
 */
package com.torriren.sugar.adapter.chat;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.huanxin.ShowVideoActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

class VideoMessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter2 adapter;
    final EMMessage message;

    VideoMessageClickListener(ChatMessageAdapter2 adapter, EMMessage emMessage) {
        this.adapter = adapter;
        this.message = emMessage;
    }

    @Override
    public void onClick(View v) {

        // Throws ClassCastException if the message body is not a video body.
        EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();

        System.err.println("video view is on click");
        Intent intent = new Intent(adapter.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", videoBody.getLocalUrl());
        intent.putExtra("secret", videoBody.getSecret());
        intent.putExtra("remotepath", videoBody.getRemoteUrl());

        // Group chat messages are skipped. The acked flag is set before the network call, so a
        // failing ack leaves it true and only prints the error.
        if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                && message.getChatType() != EMMessage.ChatType.GroupChat) {
            message.setAcked(true);
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(intent);
    }
}
