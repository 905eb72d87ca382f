/*
 * Long-click listener for ChatMessageAdapter2 views that only returns true, which consumes the
 * long press so no click follows it.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {

    final ChatMessageAdapter2 adapter;

    ConsumeLongClickListener(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {

        return true;
    }
}
