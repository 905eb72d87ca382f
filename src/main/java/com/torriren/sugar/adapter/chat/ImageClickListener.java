/*
 * Builds an intent for ShowBigImage with the extras localpath, remotepath and secret. It
 * acknowledges an unread received image from a non-group chat, then starts the screen.
 */
package com.torriren.sugar.adapter.chat;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.huanxin.ShowBigImage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * Opens the image full screen; a received image not read yet is acknowledged first.
 */
class ImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter2 adapter;
    final String localPath;
    final EMImageMessageBody body;
    final String remotePath;
    final EMMessage message;

    ImageClickListener(ChatMessageAdapter2 adapter, String localPath, EMImageMessageBody body, String remotePath,
                       EMMessage message) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.body = body;
        this.remotePath = remotePath;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ShowBigImage.class);
        intent.putExtra("localpath", localPath);
        intent.putExtra("remotepath", remotePath);
        intent.putExtra("secret", body.getSecret());
        // Group chats are excluded, so only received messages in other chat types send a read ack
        // here.
        if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                && message.getChatType() != EMMessage.ChatType.GroupChat) {
            // The local flag is set before the remote ack, so a second tap does not ack again even
            // if that call throws; the exception is only printed and the image still opens.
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
