package com.torriren.sugar.adapter.chat;

import android.view.View;

/**
 * Voice rows have no menu: the long press is consumed, as on images.
 */
class VoiceLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter2 adapter;

    VoiceLongClickListener(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
