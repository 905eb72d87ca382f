/*
 * Holds one commenter's id, type, mobile and huanXinCode, captured when the listener is made, and
 * on a tap hands all four to the replyListener of the adapter's owner.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * A tap on a commenter's avatar or name opens that user's page through the view's listener.
 */
class AvatarClickListener implements View.OnClickListener {
    final CommentMoveView.CommentAdapter adapter;
    final String userId;
    final int userType;
    final String mobile;
    final String huanXinCode;

    AvatarClickListener(CommentMoveView.CommentAdapter adapter, String userId, int userType, String mobile,
                        String huanXinCode) {
        this.adapter = adapter;
        this.userId = userId;
        this.userType = userType;
        this.mobile = mobile;
        this.huanXinCode = huanXinCode;
    }

    @Override
    public void onClick(View v) {
        // With no listener set on the owner, the tap does nothing. The owner's listener is read
        // again on each click, so a listener attached after this object was made still gets the
        // tap.
        if (adapter.owner().replyListener != null) {
            adapter.owner().replyListener.onUserTapped(userId, userType, mobile, huanXinCode);
        }
    }
}
