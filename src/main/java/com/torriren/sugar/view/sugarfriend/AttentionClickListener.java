/*
 * Closes the attention screen through the activity's finishWithAnimation on any click, whichever
 * view was tapped.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * AttentionClickListener: 关注界面返回事件
 */
class AttentionClickListener implements View.OnClickListener {

    final SugarFriendAttentionActivity activity;

    AttentionClickListener(SugarFriendAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
