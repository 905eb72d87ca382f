/*
 * Check listener for the third sport tab: each check change refreshes the vega count view through
 * the load callback's activity.
 */
package com.torriren.sugar.view.manager;

class AddSportThirdFlagListener implements AddSportActivity.OnCheckListener {
    final AddSportLoadCallback parent;

    AddSportThirdFlagListener(AddSportLoadCallback addSportLoadCallback) {
        this.parent = addSportLoadCallback;
    }

    @Override
    public void onChecked(boolean flag) {
        parent.activity.updateCountView(flag, parent.activity.vegaCountView);
    }
}
