/*
 * Turns the loaded calendarList into a list adapter, attaches it to the activity's ListView,
 * scrolls to a fixed row and hides the loading indicator.
 */
package com.torriren.sugar.view;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.adapter.CalendarAdapter;

/**
 * 本档 Activity - 数据加载完成后的 Handler，用于创建 adapter 并设置到 ListView
 */
class CalendarAdapterHandler extends Handler {

    final MainCalendarActivity activity;

    CalendarAdapterHandler(MainCalendarActivity activity) {
        this.activity = activity;
    }

    /**
     * Any message triggers a full rebuild because msg.what is ignored, so a repeated message
     * replaces the adapter and scrolls back to position 130.
     */
    @Override
    public void handleMessage(Message msg) {
        activity.adapter = new CalendarAdapter(activity, activity.calendarList,
                activity.listHandler, activity.today);
        activity.listView.setAdapter(activity.adapter);
        activity.listView.setSelection(130);
        activity.hideLoading();
    }
}
