/*
 * Scroll listener that maps the time ruler's offset to a clock time, shows it in tv_time and
 * tv_poptime, and passes the resulting millis to the owner's updateTimeType.
 */
package com.torriren.sugar.view.manager;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.views.AScrollView;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时间轴滚动监听器：根据滚动位置更新时间显示和时间段
 */
class TimeScrollListener2 implements AScrollView.ScrollListener {
    final BluetoothSugarView owner;

    TimeScrollListener2(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onScroll(int scrollX) {
        // The width is measured once on the first scroll, as content width minus one full screen
        // width, and 0 means it has not been measured yet.
        if (owner.timeScrollWidth == 0) {
            owner.timeScrollWidth = ((AScrollView) owner.findViewById(R.id.sv_time)).getChildAt(0).getWidth()
                    - owner.halfScreenWidth * 2;

            Logger.error("尺子边框", owner.timeScrollWidth + "");
        }
        // unitWidth = width / 1440, which is one minute of ruler. scrollX is then clamped to the
        // range from 0 to width minus half a unit.
        float unitWidth = (float) (owner.timeScrollWidth * 0.1 / 144);
        if (scrollX < 0) {
            scrollX = 0;
        }
        if (scrollX > owner.timeScrollWidth - unitWidth / 2) {
            scrollX = (int) (owner.timeScrollWidth - unitWidth / 2);
        }

        Calendar calendar = Calendar.getInstance();

        // The millis start 16 hours after the epoch and add one minute per unitWidth scrolled. For
        // example, a scrollX of 60 units adds one hour.
        calendar.setTimeInMillis((long) (60 * 16 * 60 * 1000 + scrollX / unitWidth * 60 * 1000));
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String timeStr = SugarUtils.formatDateWithPattern("HH:mm", calendar.getTime());
        ((TextView) owner.findViewById(R.id.tv_time)).setText(timeStr);
        ((TextView) owner.findViewById(R.id.tv_poptime)).setText(timeStr);
        // Any exception from updateTimeType is swallowed, so the labels above are still updated.
        try {
            owner.updateTimeType(calendar.getTimeInMillis());
        } catch (Exception e) {
        }
    }
}
