/*
 * When the share button is tapped, opens the group share popup titled "分享到", anchored to the
 * window's decor view.
 */
package com.torriren.sugar.view;

import android.view.View;

/**
 * 推送消息 Activity - 分享按钮点击监听器
 */
class ShareClickListener implements View.OnClickListener {

    final PushMessageActivity activity;

    ShareClickListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while shareTask is null; each tap creates a fresh ShareCallback.
        if (activity.shareTask != null) {
            activity.shareTask.showGroupSharePopup(activity.getWindow().getDecorView(), "分享到",
                    1, new ShareCallback(this));
        }
    }
}
