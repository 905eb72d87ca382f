/*
 * Runs on the UI thread after an image send succeeds. It hides the status button and icon for
 * image messages.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class ImageSendSuccessUpdater implements Runnable {

    final ImageSendCallback callback;

    ImageSendSuccessUpdater(ImageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.message.getType() == EMMessage.Type.IMAGE) {
            callback.holder.statusButton.setVisibility(View.GONE);
            callback.holder.statusIcon.setVisibility(View.GONE);
        }
        // The refresh runs for every message type, not only images.
        callback.adapter.notifyDataSetChanged();
    }
}
