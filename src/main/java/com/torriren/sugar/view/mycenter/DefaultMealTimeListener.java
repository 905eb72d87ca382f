/*
 * Restores the default meal times by passing fixed breakfast, lunch and dinner values of 8:00,
 * 12:00 and 18:00 to the activity's saveMealTimes.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PopupHelper;

class DefaultMealTimeListener implements PopupHelper.RecoveryCallback {

    final SettingMealTimeActivity activity;

    DefaultMealTimeListener(SettingMealTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecover() {
        this.activity.saveMealTimes("8:00", "12:00", "18:00");
    }
}
