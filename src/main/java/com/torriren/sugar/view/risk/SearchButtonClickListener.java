/*
 * Click listener that only calls the search activity's initTitleBar; the clicked view is not used.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    private final Risk12SearchMedicineActivity activity;

    SearchButtonClickListener(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.initTitleBar();
    }
}
