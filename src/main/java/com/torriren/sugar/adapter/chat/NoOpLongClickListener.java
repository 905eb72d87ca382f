/*
 * Long-click listener for ChatMessageAdapter2 that does nothing except return true, which consumes
 * the long press.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter2 adapter;

    NoOpLongClickListener(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
