/*
 * A long press offers to copy the article's link through the adapter's popup menu.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.text.TextUtils;
import android.view.View;

/**
 * A long press on an article's link offers to copy the link.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final CommunityArticleAdapter adapter;
    final int category;
    final String shareLink;

    ItemLongClickListener(CommunityArticleAdapter adapter, int category, String shareLink) {
        this.adapter = adapter;
        this.category = category;
        this.shareLink = shareLink;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false does not consume the long press when there is no link, so other handling
        // of the event can still run.
        if (TextUtils.isEmpty(shareLink)) {
            return false;
        }
        adapter.showPopupMenu(v, shareLink);
        return true;
    }
}
