/*
 * Handles a tap on a file message. If the file exists at the local path, it is opened directly;
 * otherwise ShowNormalFileActivity is started with the message body as the "msgbody" extra. After
 * either branch, a received message that is not yet acked is marked acked, and a read ack is sent
 * to its sender through the Hyphenate chat manager.
 */
package com.torriren.sugar.adapter.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.huanxin.ShowNormalFileActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.FileUtils;

import java.io.File;

class FileClickListener implements View.OnClickListener {
    final Context context;
    final String filePath;
    final EMNormalFileMessageBody body;
    final EMMessage message;

    FileClickListener(Context context, String filePath, EMNormalFileMessageBody body, EMMessage emMessage) {
        this.context = context;

        this.filePath = filePath;
        this.body = body;
        message = emMessage;
    }

    public void onClick(View v) {
        File file = new File(filePath);
        if (file.exists()) {
            // context must be an Activity, or this cast throws.
            FileUtils.openFile(file, (Activity) context);
        } else {
            context
                    .startActivity(new Intent(context, ShowNormalFileActivity.class).putExtra("msgbody", body));
        }
        // Sent messages, and received ones already acked, skip the read ack.
        if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()) {
            try {
                // The acked flag is set before the network call and again after it. If
                // ackMessageRead throws, the flag stays true and the error is only printed.
                message.setAcked(true);
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                message.setAcked(true);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }
}
