/*
 * Runs on the UI thread when an image upload fails. It hides the status button and percent icon,
 * shows unreadVoice, toasts a fixed failure text and logs the message.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;
import android.widget.Toast;

import com.torriren.sugar.framework.util.Logger;

class ImageUploadErrorUpdater implements Runnable {
    final ImageUploadCallback callback;

    ImageUploadErrorUpdater(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.statusButton.setVisibility(View.GONE);
        callback.holder.statusIcon.setVisibility(View.GONE);
        callback.holder.unreadVoice.setVisibility(View.VISIBLE);
        Toast.makeText(callback.adapter.activity, "发送消息失败,连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
        Logger.error("发送监听", "onError：" + callback.message);
    }
}
