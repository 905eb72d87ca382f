/*
 * Check listener for a sport list: each check change refreshes the food count view through the
 * activity held by the load callback.
 */
package com.torriren.sugar.view.manager;

class AddSportFirstFlagListener implements AddSportActivity.OnCheckListener {
    final AddSportLoadCallback parent;

    AddSportFirstFlagListener(AddSportLoadCallback addSportLoadCallback) {
        this.parent = addSportLoadCallback;
    }

    @Override
    public void onChecked(boolean flag) {
        parent.activity.updateCountView(flag, parent.activity.foodCountView);
    }
}
