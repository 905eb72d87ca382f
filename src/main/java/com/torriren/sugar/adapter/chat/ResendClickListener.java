package com.torriren.sugar.adapter.chat;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final ChatMessageAdapter2 adapter;

    ResendClickListener(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Always calls onResult with null and zero arguments, never the clicked message.
        adapter.callback.onResult(null, 0, 0, null);

    }
}
