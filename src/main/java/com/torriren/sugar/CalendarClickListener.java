/*
 * Opens the calendar screen when the home calendar view is tapped, after logging an analytics
 * event that carries the current time.
 */
package com.torriren.sugar;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.view.MainCalendarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

class CalendarClickListener implements View.OnClickListener {
        final BSKSugarHomeActivity activity;

        CalendarClickListener(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The pattern stops at the hour, so every tap within the same hour logs the same time
            // value and the events group into hourly buckets.
            map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
            MobclickAgent.onEvent(activity, "homepage_calendar", map);
            Intent i = new Intent(activity.activity,
                    MainCalendarActivity.class);
            activity.startActivityThrottled(i);
        }
    }
