/*
 * Asks the adapter to confirm deleting a reply, using type 1, an empty comment id and the captured
 * reply id.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    private final CommunityArticleAdapter adapter;
    private final String replyId;

    ReplyClickListener(CommunityArticleAdapter adapter, String replyId) {
        this.adapter = adapter;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteConfirm(1, "", replyId);
    }
}
