package com.torriren.sugar.adapter.chat;

import android.view.View;
import android.text.style.ClickableSpan;

/**
 * The "evaluate" link of the evaluation tip: the chat screen opens the evaluation page (what 1).
 */
class EvalTipsSpan extends ClickableSpan {
    final ChatMessageAdapter2 adapter;

    EvalTipsSpan(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        adapter.handler.sendEmptyMessage(1);
    }
}
