/*
 * Forwards each check toggle to the activity's updateCountView, passing the new checked state
 * together with its vegaCountView.
 */
package com.torriren.sugar.view.manager;

class AddSportListener implements AddSportActivity.OnCheckListener {
    final AddSportActivity activity;

    AddSportListener(AddSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean isChecked) {
        activity.updateCountView(isChecked, activity.vegaCountView);
    }
}
