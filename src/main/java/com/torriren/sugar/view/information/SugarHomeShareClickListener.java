/*
 * Opens the share panel of SugarHomeWebActivity, through its requestPermissions, when the title
 * bar's share text is clicked.
 */
package com.torriren.sugar.view.information;

import android.view.View;

class SugarHomeShareClickListener implements View.OnClickListener {
    final SugarHomeWebActivity activity;

    SugarHomeShareClickListener(SugarHomeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        activity.requestPermissions();
    }
}
