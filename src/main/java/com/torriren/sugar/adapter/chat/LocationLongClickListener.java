/*
 * On long press, opens the context menu screen for a result, passing the row position and the
 * ordinal of the LOCATION type.
 */
package com.torriren.sugar.adapter.chat;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.huanxin.ContextMenu;
import com.hyphenate.chat.EMMessage;

/**
 * Opens the location menu for the row (request code 3, like the text menu).
 */
class LocationLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter2 adapter;
    final int position;

    LocationLongClickListener(ChatMessageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(
                (new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position).putExtra("type",
                        EMMessage.Type.LOCATION.ordinal()), 3);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
