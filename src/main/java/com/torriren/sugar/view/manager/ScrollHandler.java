/*
 * Scrolls the activity's listView so the row at index dayCount sits at the top with offset 0.
 * dayCount is read when the message is handled, not when it was sent.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;

//定时滚动
class ScrollHandler extends Handler {
    final ManagerSugarTableActivity activity;
    ScrollHandler(ManagerSugarTableActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        // 两个分支都平滑滚动到 dayCount 所在位置
        if (message.what == 1) {
            activity.listView.smoothScrollToPositionFromTop(activity.dayCount, 0);
        } else {
            activity.listView.smoothScrollToPositionFromTop(activity.dayCount, 0);
        }
    }
}
