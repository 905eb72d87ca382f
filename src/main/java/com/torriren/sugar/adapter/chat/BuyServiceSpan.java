package com.torriren.sugar.adapter.chat;

import android.view.View;
import android.text.style.ClickableSpan;

/**
 * The "service details" link of the expiry tip: the chat screen opens the doctor's clinic page,
 * where the service is bought (what 0).
 */
class BuyServiceSpan extends ClickableSpan {
    final ChatMessageAdapter2 adapter;

    BuyServiceSpan(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        adapter.handler.sendEmptyMessage(0);
    }
}
