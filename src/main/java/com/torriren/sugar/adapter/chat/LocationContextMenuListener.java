/*
 * On a long press of a location message in ChatMessageAdapter, starts ContextMenu for result with
 * request code 3. The intent carries the row position and the LOCATION type ordinal.
 */
package com.torriren.sugar.adapter.chat;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.huanxin.ContextMenu;
import com.hyphenate.chat.EMMessage;

class LocationContextMenuListener implements View.OnLongClickListener {

    final ChatMessageAdapter adapter;
    final int position;

    LocationContextMenuListener(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(
                (new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position).putExtra("type",
                        EMMessage.Type.LOCATION.ordinal()), 3);
        // Returns false, so the long press is not consumed, unlike the text and video menu
        // listeners.
        return false;
    }
}
