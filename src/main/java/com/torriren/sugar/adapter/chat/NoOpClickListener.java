/*
 * Click listener for ChatMessageAdapter2 with an empty onClick, so a click on the attached view
 * does nothing.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ChatMessageAdapter2 adapter;

    NoOpClickListener(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
