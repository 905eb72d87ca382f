/*
 * Check listener that passes each check state to the activity's updateCountView, together with the
 * meat count view.
 */
package com.torriren.sugar.view.manager;

class AddSportMeatFlagListener implements AddSportActivity.OnCheckListener {
    final AddSportActivity parent;

    AddSportMeatFlagListener(AddSportActivity addSportActivity) {
        this.parent = addSportActivity;
    }

    @Override
    public void onChecked(boolean flag) {
        parent.updateCountView(flag, parent.meatCountView);
    }
}
