/*
 * Dialog callback that, on confirm, sends one of two captured values to the adapter's listener
 * depending on the action type.
 */
package com.torriren.sugar.adapter.sugarfriend;

import com.torriren.sugar.helper.DialogHelper.DialogCallback;

class SugarFriendActionCallback implements DialogCallback {
    private final CommunityArticleAdapter adapter;
    private final String secondValue;
    private final int actionType;
    private final String firstValue;

    SugarFriendActionCallback(CommunityArticleAdapter adapter, int position, String articleId, String shareLink) {
        this.adapter = adapter;
        this.actionType = position;
        this.firstValue = articleId;
        this.secondValue = shareLink;
    }

    @Override
    public void onConfirm() {
        // Type 0 sends firstValue to onShareRequested, and type 1 sends secondValue to
        // onArticleTapped. Other types, a missing listener and cancel all do nothing.
        if (actionType == 0) {
            if (adapter.listener != null) {
                adapter.listener.onShareRequested(firstValue);
            }
        } else if (actionType == 1 && adapter.listener != null) {
            adapter.listener.onArticleTapped(secondValue);
        }
    }

    @Override
    public void onCancel() {
    }
}
