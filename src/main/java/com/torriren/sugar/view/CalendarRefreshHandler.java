/*
 * On message 0, redraws the existing calendar adapter and ends the pull-to-refresh state; other
 * message codes are ignored.
 */
package com.torriren.sugar.view;

import android.os.Handler;
import android.os.Message;

/**
 * 本档 Activity - 刷新 Handler，用于通知列表刷新
 */
class CalendarRefreshHandler extends Handler {

    final MainCalendarActivity activity;

    CalendarRefreshHandler(MainCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Expects activity.adapter to have been created already.
        if (msg.what == 0) {
            activity.adapter.notifyDataSetChanged();
            activity.refreshView.finishRefresh();
        }
    }
}
