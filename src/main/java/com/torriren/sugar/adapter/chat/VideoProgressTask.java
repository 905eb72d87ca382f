package com.torriren.sugar.adapter.chat;

import android.view.View;

import com.hyphenate.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls an outgoing video message every tick and shows its progress until it is sent or fails.
 */
class VideoProgressTask extends TimerTask {
    final ChatMessageAdapter2 adapter;
    final ChatMessageAdapter2.ViewHolder holder;
    final EMMessage message;
    final Timer timer;

    VideoProgressTask(ChatMessageAdapter2 adapter, ChatMessageAdapter2.ViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progressBar.setVisibility(View.VISIBLE);
                if (message.status() == EMMessage.Status.SUCCESS) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    timer.cancel();
                } else if (message.status() == EMMessage.Status.FAIL) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    timer.cancel();
                }
            }
        });
    }
}
