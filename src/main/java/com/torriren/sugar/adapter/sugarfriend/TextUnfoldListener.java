package com.torriren.sugar.adapter.sugarfriend;

import android.view.View;

import com.torriren.sugar.view.otherview.MyTextunfoldView;

/**
 * A long press on an article's text offers to copy it.
 */
class TextUnfoldListener implements MyTextunfoldView.ExpandListener {
    final CommunityArticleAdapter adapter;
    final View button;

    TextUnfoldListener(CommunityArticleAdapter adapter, View button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onTextLongClick(boolean isExpanded, String text) {
        adapter.showPopupMenu(button, text);
    }
}
