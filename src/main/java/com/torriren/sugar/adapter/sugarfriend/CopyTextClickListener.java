/*
 * Copies the captured text to the system clipboard when clicked, first closing the adapter's popup
 * menu if it is showing.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyTextClickListener implements View.OnClickListener {
    private final CommunityArticleAdapter adapter;
    private final String content;

    CopyTextClickListener(CommunityArticleAdapter adapter, String content1) {
        this.adapter = adapter;
        this.content = content1;
    }

    @Override
    public void onClick(View view) {
        if (adapter.popupMenu != null && adapter.popupMenu.isShowing()) {
            adapter.popupMenu.dismiss();
        }
        // The clipboard service is fetched once and cached on the adapter, so every copy listener
        // of that adapter shares it.
        if (adapter.clipboardManager == null) {
            adapter.clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clipData = ClipData.newPlainText("simple text", content);
        adapter.clipboardManager.setPrimaryClip(clipData);
    }
}
