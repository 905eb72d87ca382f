/*
 * Closes the search screen with its exit animation when tapped.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    final OfflineServiceStationSearchActivity activity;

    SearchButtonClickListener(OfflineServiceStationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithAnimation();
    }
}
