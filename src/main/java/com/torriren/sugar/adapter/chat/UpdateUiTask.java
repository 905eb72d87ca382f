package com.torriren.sugar.adapter.chat;

import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;

/**
 * Shows the send result of a message in its row: a sent message hides the progress, a failed one
 * shows the status icon.
 */
class UpdateUiTask implements Runnable {
    final ChatMessageAdapter2 adapter;
    final EMMessage message;
    final ChatMessageAdapter2.ViewHolder holder;

    UpdateUiTask(ChatMessageAdapter2 adapter, EMMessage message, ChatMessageAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (message.status() == EMMessage.Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        } else if (message.status() == EMMessage.Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            Toast.makeText(adapter.activity, "发送消息失败,连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }
}
