/*
 * Timer task for ChatMessageAdapter2 that posts a SendProgressUpdater to the activity's UI thread
 * on each run. The updater reads the message status and cancels the shared timer when the send
 * finishes.
 */
package com.torriren.sugar.adapter.chat;

import com.hyphenate.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class SendProgressTask extends TimerTask {
    final ChatMessageAdapter2 adapter;
    final ChatMessageAdapter2.ViewHolder holder;
    final EMMessage message;
    final Timer timer;

    SendProgressTask(ChatMessageAdapter2 adapter, ChatMessageAdapter2.ViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new SendProgressUpdater(this));
    }
}
