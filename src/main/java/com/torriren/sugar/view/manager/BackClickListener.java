/*
 * On click, finishes the list activity and then calls its requestPermissions, in that order, on
 * the same activity instance.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ManagerSugarListActivity activity;

    BackClickListener(ManagerSugarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.requestPermissions();
    }
}
