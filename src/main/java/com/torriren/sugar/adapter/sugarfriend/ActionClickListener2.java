/*
 * Click handler that passes the captured username, position, avatar id and mobile, in that order,
 * to the adapter's listener when a user is tapped.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    private final CommentListAdapter adapter;
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;
    private final int index;

    ActionClickListener2(CommentListAdapter adapter, final String username, int position, String avatarId, String mobile) {
        this.adapter = adapter;
        this.firstArg = username;
        this.index = position;
        this.secondArg = avatarId;
        this.thirdArg = mobile;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time rather than captured, so one set
        // after this object was built is still used. With no listener set, the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onUserTapped(firstArg, index, secondArg, thirdArg);
        }
    }
}
