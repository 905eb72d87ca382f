/*
 * UI-thread tick for SendProgressTask that shows the progress bar and the message's percent in
 * content.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;

class SendProgressUpdater implements Runnable {

    final SendProgressTask task;

    SendProgressUpdater(SendProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.content.setVisibility(View.VISIBLE);
        // The text is set before the status check, so it changes on every tick; progress() of 37
        // shows "37%".
        task.holder.content.setText(task.message.progress() + "%");
        if (task.message.status() == EMMessage.Status.SUCCESS) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.content.setVisibility(View.GONE);
            // Cancelling stops further ticks. Any status other than SUCCESS or FAIL keeps polling.
            task.timer.cancel();
        } else if (task.message.status() == EMMessage.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.content.setVisibility(View.GONE);
            // On failure, statusIcon is shown and a fixed toast appears.
            task.holder.statusIcon.setVisibility(View.VISIBLE);
            Toast.makeText(task.adapter.activity, "发送消息失败,连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
            task.timer.cancel();
        }
    }
}
