/*
 * Send callback for ChatMessageAdapter that posts SendSuccessUpdater or SendErrorUpdater to the
 * activity's UI thread and ignores progress reports. Both updaters hide the holder's status
 * button, and only success also refreshes the adapter.
 */
package com.torriren.sugar.adapter.chat;

import com.hyphenate.EMCallBack;

class SendCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;

    SendCallback(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new SendSuccessUpdater(this));
    }

    @Override
    public void onError(int code, String error) {

        adapter.activity.runOnUiThread(new SendErrorUpdater(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
