/*
 * On a long press of a text message in ChatMessageAdapter2, starts ContextMenu for result with
 * request code 3. The intent carries the row position and the TXT type ordinal, and the listener
 * returns true to consume the press.
 */
package com.torriren.sugar.adapter.chat;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.huanxin.ContextMenu;
import com.hyphenate.chat.EMMessage;

class TextContextMenuListener implements View.OnLongClickListener {

    final ChatMessageAdapter2 adapter;
    final int position;

    TextContextMenuListener(ChatMessageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(
                (new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position).putExtra("type",
                        EMMessage.Type.TXT.ordinal()), 3);
        return true;
    }
}
