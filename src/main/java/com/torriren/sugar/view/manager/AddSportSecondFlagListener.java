/*
 * Check listener for the second sport tab: each check change refreshes the meat count view through
 * the load callback's activity.
 */
package com.torriren.sugar.view.manager;

class AddSportSecondFlagListener implements AddSportActivity.OnCheckListener {
    final AddSportLoadCallback parent;

    AddSportSecondFlagListener(AddSportLoadCallback addSportLoadCallback) {
        this.parent = addSportLoadCallback;
    }

    @Override
    public void onChecked(boolean flag) {
        parent.activity.updateCountView(flag, parent.activity.meatCountView);
    }
}
