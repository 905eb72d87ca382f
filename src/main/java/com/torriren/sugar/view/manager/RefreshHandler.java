/*
 * Treats every message the same way, ignoring what and data: each one stops the refresh state of
 * the activity's refreshView.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;

//收到消息后结束刷新控件的刷新状态
class RefreshHandler extends Handler {
    final ManagerSugarTableActivity activity;
    RefreshHandler(ManagerSugarTableActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        activity.refreshView.stopRefresh();
    }
}
