/*
 * Runs on the UI thread for each FileSendProgressTask tick and shows the holder's status button
 * while the send is still pending.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;

class FileSendProgressUpdater implements Runnable {
    final FileSendProgressTask task;

    FileSendProgressUpdater(FileSendProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.statusButton.setVisibility(View.VISIBLE);

        if (task.message.status() == EMMessage.Status.SUCCESS) {
            task.holder.statusButton.setVisibility(View.INVISIBLE);
            // Cancelling ends polling. Any status other than SUCCESS or FAIL leaves the timer
            // running for the next tick.
            task.timer.cancel();
        } else if (task.message.status() == EMMessage.Status.FAIL) {
            task.holder.statusButton.setVisibility(View.INVISIBLE);
            // On failure, unreadVoice is shown along with a toast.
            task.holder.unreadVoice.setVisibility(View.VISIBLE);
            Toast.makeText(task.adapter.activity, "发送消息失败,连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
            task.timer.cancel();
        }

    }
}
