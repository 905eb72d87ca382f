/*
 * Click handler for one chat row; when the row is tapped it passes its stored chat record to the
 * adapter's listener as the selected chat.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.view.View;

import com.torriren.sugar.bean.lookdoctor.DSearchChatBean;

class ChatItemClickListener implements View.OnClickListener {

    final DSearchChatBean chat;

    final SearchResultAdapter adapter;

    ChatItemClickListener(SearchResultAdapter adapter, DSearchChatBean chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onChatSelected(chat);
    }
}
