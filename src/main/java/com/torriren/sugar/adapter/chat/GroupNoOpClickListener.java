/*
 * Click listener for ChatMessageAdapter whose onClick is empty, so a click on the attached view
 * does nothing.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

class GroupNoOpClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    GroupNoOpClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
