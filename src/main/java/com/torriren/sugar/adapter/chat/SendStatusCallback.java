package com.torriren.sugar.adapter.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/**
 * Status of a message sent by sendMessage2: success and failure both redraw the row on the UI
 * thread; progress is ignored.
 */
class SendStatusCallback implements EMCallBack {
    final ChatMessageAdapter2 adapter;
    final EMMessage message;
    final ChatMessageAdapter2.ViewHolder holder;

    SendStatusCallback(ChatMessageAdapter2 adapter, EMMessage message, ChatMessageAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.updateOnUiThread(message, holder);
    }

    @Override
    public void onError(int code, String error) {
        adapter.updateOnUiThread(message, holder);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
