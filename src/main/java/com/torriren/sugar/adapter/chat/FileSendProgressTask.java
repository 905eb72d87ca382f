/*
 * Timer task that polls a sending file message for ChatMessageAdapter. Each run posts a
 * FileSendProgressUpdater to the activity's UI thread so the holder's views are changed there.
 * That updater cancels the shared timer once the message succeeds or fails.
 */
package com.torriren.sugar.adapter.chat;

import com.hyphenate.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class FileSendProgressTask extends TimerTask {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;

    FileSendProgressTask(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {

        adapter.activity.runOnUiThread(new FileSendProgressUpdater(this));
    }
}
