/*
 * After a send succeeds, hides the holder's status button on the UI thread and refreshes
 * ChatMessageAdapter so its rows rebind.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

class SendSuccessUpdater implements Runnable {
    final SendCallback callback;

    SendSuccessUpdater(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.statusButton.setVisibility(View.INVISIBLE);
        callback.adapter.notifyDataSetChanged();
    }
}
