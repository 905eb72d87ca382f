/*
 * Click handler that reruns the edit activity's initTitleBar method; the clicked view is not used.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

class EditRefreshClickListener implements View.OnClickListener {
    final MyCenterEditActivity activity;

    EditRefreshClickListener(MyCenterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.initTitleBar();
    }
}
