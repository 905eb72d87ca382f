/*
 * After a send error, makes the holder's status button invisible on the UI thread while it keeps
 * its layout space.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

class SendErrorUpdater implements Runnable {
    final SendCallback callback;

    SendErrorUpdater(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.statusButton.setVisibility(View.INVISIBLE);
    }
}
