/*
 * Runs on the UI thread after an image upload succeeds. It hides the holder's status views, logs
 * the message and sends an empty message with what 0 to the adapter's handler.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

import com.torriren.sugar.framework.util.Logger;

class ImageUploadSuccessUpdater implements Runnable {
    final ImageUploadCallback callback;

    ImageUploadSuccessUpdater(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.statusButton.setVisibility(View.GONE);
        callback.holder.statusIcon.setVisibility(View.GONE);
        Logger.error("发送监听", "onSuccess：" + callback.message);
        callback.adapter.handler.sendEmptyMessage(0);
    }
}
