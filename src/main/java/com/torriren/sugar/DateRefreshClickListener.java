/*
 * Sets the home screen back to today's date and reloads its data when tapped.
 */
package com.torriren.sugar;

import android.view.View;

import com.torriren.sugar.framework.util.SugarUtils;

import java.util.Date;

class DateRefreshClickListener implements View.OnClickListener {

    final BSKSugarHomeActivity activity;
    DateRefreshClickListener(BSKSugarHomeActivity activity) {this.activity = activity;}
    @Override
    public void onClick(View v) {
        // HomeDataLoadTask reads currentDate, so the date is set before the reload is triggered.
        activity.currentDate = SugarUtils.formatDate("yyyy-MM-dd", new Date());
        activity.refreshHomeData();
    }
}
