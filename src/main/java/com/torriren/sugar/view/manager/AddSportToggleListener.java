/*
 * Forwards each check-state change to the activity, which refreshes vegaCountView with the new
 * checked value; it holds no state of its own.
 */
package com.torriren.sugar.view.manager;

/**
 * 添加运动Toggle监听器
 */
class AddSportToggleListener implements AddSportActivity.OnCheckListener {
    final AddSportActivity activity;

    AddSportToggleListener(AddSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean checked) {
        activity.updateCountView(checked, activity.vegaCountView);
    }
}
