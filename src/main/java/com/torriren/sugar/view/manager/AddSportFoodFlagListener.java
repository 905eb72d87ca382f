/*
 * Check listener that hands each check state straight to the activity's updateCountView, together
 * with the activity's food count view.
 */
package com.torriren.sugar.view.manager;

class AddSportFoodFlagListener implements AddSportActivity.OnCheckListener {
    final AddSportActivity activity;

    AddSportFoodFlagListener(AddSportActivity addSportActivity) {
        this.activity = addSportActivity;
    }

    @Override
    public void onChecked(boolean flag) {
        activity.updateCountView(flag, activity.foodCountView);
    }
}
