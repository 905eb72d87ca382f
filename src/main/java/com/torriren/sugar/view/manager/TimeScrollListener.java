/*
 * Turns the time ruler's horizontal scroll into a time of day, shows it as "HH:mm" in
 * testTimeHourView and passes its millisecond value to showSugarType. Like the sugar ruler, the
 * scale length is measured once and cached while it is zero.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.views.AScrollView;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.Calendar;
import java.util.TimeZone;

class TimeScrollListener implements AScrollView.ScrollListener {
    final ManagerSugarListDetailActivity activity;

    TimeScrollListener(ManagerSugarListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int scrollX) {
        if (this.activity.timeScaleMax == 0) {
            this.activity.timeScaleMax = ((AScrollView) this.activity.findViewById(R.id.sv_time)).getChildAt(0).getWidth() - this.activity.itemWidth * 2;
            Logger.error("尺子边框", "" + this.activity.timeScaleMax);
        }
        // The 0.1 factors cancel, so one minute spans timeScaleMax / 1440 pixels and the whole
        // ruler spans 1440 minutes.
        float unitWidth = (float) ((((double) this.activity.timeScaleMax) * 0.1d) / 144.0d);
        int moveX = scrollX < 0 ? 0 : scrollX;
        // The right end is held half a unit short: timeScaleMax 1440 gives unitWidth 1.0 and a
        // limit of 1439.5, which the int cast cuts to 1439.
        if (((float) moveX) > ((float) this.activity.timeScaleMax) - (unitWidth / 2.0f)) {
            moveX = (int) (this.activity.timeScaleMax - (unitWidth / 2.0f));
        }

        Calendar calendar = Calendar.getInstance();
        // Scroll minutes become milliseconds plus a fixed 57,600,000; setTimeZone afterwards
        // leaves that instant unchanged.
        calendar.setTimeInMillis((long) (((((float) moveX) / unitWidth) * 60.0f) * 1000.0f + 57600000.0f));
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String timeText = SugarUtils.formatDateWithPattern("HH:mm", calendar.getTime());
        this.activity.testTimeHourView.setText(timeText);
        try {
            this.activity.showSugarType(calendar.getTimeInMillis());
        } catch (Exception e) {
        }
    }
}
